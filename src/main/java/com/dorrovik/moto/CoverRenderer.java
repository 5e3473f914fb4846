/*
 * Drives rendering for the cover screen on top of BaseRenderer. initScene loads pending textures
 * and builds a blend state with no depth test or depth writes. It then creates a SceneGraph with
 * its own GL pass and perspective camera, publishes it as App.sceneGraph and switches to
 * "CoverScene". drawFrame clears the buffers, updates that graph, applies the blend state and
 * draws through App.renderer. The surface callbacks store the new GL handle in App.gl and
 * re-initialise the shared GlRenderer before delegating, then rebind the graph's pass, so
 * App.sceneGraph must exist once super returns. loadFonts separately fills the FontRegistry with a
 * typeface and several bitmap fonts.
 */
package com.dorrovik.moto;

import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;

import com.telterel.App;
import com.telterel.BaseRenderer;
import com.telterel.math.MathPool;
import com.telterel.k.camera.PerspectiveCamera;
import com.telterel.k.node.GlRenderer;
import com.telterel.render.BlendMode;
import com.telterel.render.RenderState;
import com.telterel.render2.GLRenderer;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.SceneGraph;
import com.telterel.texture.AssetTextureFile;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Style;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CoverRenderer extends BaseRenderer {
    /**
     * Built in initScene and applied every frame by drawFrame; null until initScene has run.
     */
    private RenderState blendSettings; // 渲染状态

    public CoverRenderer(Context context, GLSurfaceView view) {
        super(context, view);
    }

    @Override
    public void initScene() {
        App.textures.update(); // 加载纹理

        initBlendSettings(); // 初始化状态信息

        SceneGraph sceneGraph = new SceneGraph();
        // The cast requires the scene graph's render state to be a GLRenderer; it is given App.gl,
        // which the surface callbacks set.
        GLRenderer pass = (GLRenderer) sceneGraph.getRenderer().getState();
        pass.setGL(App.gl);


        PerspectiveCamera camera = new PerspectiveCamera();
        camera.lookAt(new MathPool(), new MathPool(0.0f, 100.0f, 100.0f));
        // The view size follows the whole display; for example, a 1280x720 display gives a 1280 by
        // 720 view.
        camera.setViewSize(App.display.getWidth(), App.display.getHeight());
        sceneGraph.getRenderer().setCamera(camera);

        // drawFrame and both surface callbacks read this field, so they depend on this assignment.
        App.sceneGraph = sceneGraph;

        App.sceneManager.switchScene("CoverScene", false);
    }

    @Override
    public void drawFrame(GL10 gl) {
        // glClear honours the write masks, and blendSettings turns depth writes off, so both masks
        // are re-enabled first; otherwise the depth buffer would not be cleared.
        gl.glDepthMask(true);
        gl.glColorMask(true, true, true, true);
        int clearMask = GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT;

        gl.glClear(clearMask);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        App.sceneGraph.update();
        // The blend state is applied after the update and before drawing, on every frame.
        App.sceneGraph.getRenderer().getState().applyRenderState(blendSettings);

        // Resets the shared GlRenderer's state before App.renderer draws.
        GlRenderer.getInstance().resetState();
        App.renderer.draw(gl);
    }

    @Override
    public void releaseScene() {
        App.resources.release();
    }

    @Override
    public void pauseScene() {
        App.renderer.pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A font manager exists only after loadFonts has created one; pause and resume both
        // release it when it is present.
        if (FontRegistry.getInstance().getFontManager() != null)
            FontRegistry.getInstance().getFontManager().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FontRegistry.getInstance().getFontManager() != null)
            FontRegistry.getInstance().getFontManager().release();
    }

    private void initBlendSettings() {
        blendSettings = new RenderState();
        blendSettings.setDepthTest(false);
        blendSettings.setDepthWrite(false);
        // With the depth test off, later draws cover earlier ones, so draw order decides layering;
        // colours blend as premultiplied alpha.
        blendSettings.setBlendMode(BlendMode.PremultAlpha);
    }

    public void loadFonts() {
        FontRegistry.reset();

        // A 512x512 texture file backs the font manager's region, which spans the file's wrapped
        // width and height.
        AssetTextureFile textFile = new AssetTextureFile("fonts/textbuffer.jpg", 512, 512);
        TextureRegion textRegion = new TextureRegion("fonts/textbuffer", textFile, 0, 0, textFile.getWrappedWidth(), textFile.getWrappedHeight());
        TextureManager.getInstance().addFile(textFile);
        TextureManager.getInstance().addTexture(textRegion);
        textRegion.retain();

        FontRegistry.getInstance().createFontManager(textRegion)
                .putTypeface("arial_0", Typeface.createFromAsset(ResourceFactory.getInstance().getAssetManager(), "Fonts/arial_0.ttf"));

        // Each bitmap font is read from a .fnt file and its .png, is named by its .fnt path, and
        // is given the texture region whose name is the file's base name.
        BitmapFont enter_sansman = new BitmapFont(Style.Angle, ResourceFactory.getInstance().create("Fonts/enter_sansman.fnt"),
                ResourceFactory.getInstance().create("Fonts/enter_sansman.png"));
        enter_sansman.name = "Fonts/enter_sansman.fnt";
        enter_sansman.texture = TextureManager.getInstance().getRegion("enter_sansman");
        FontRegistry.getInstance().addFont(enter_sansman);

        BitmapFont carName = new BitmapFont(Style.Angle, ResourceFactory.getInstance().create("Fonts/car_name.fnt"),
                ResourceFactory.getInstance().create("Fonts/car_name.png"));
        carName.name = "Fonts/car_name.fnt";
        carName.texture = TextureManager.getInstance().getRegion("car_name");
        FontRegistry.getInstance().addFont(carName);

        BitmapFont store_coin = new BitmapFont(Style.Angle, ResourceFactory.getInstance().create("Fonts/store_coin.fnt"),
                ResourceFactory.getInstance().create("Fonts/store_coin.png"));
        store_coin.name = "Fonts/store_coin.fnt";
        store_coin.texture = TextureManager.getInstance().getRegion("store_coin");
        FontRegistry.getInstance().addFont(store_coin);

        BitmapFont arial_Italic = new BitmapFont(Style.Angle, ResourceFactory.getInstance().create("Fonts/Arial_Italic.fnt"),
                ResourceFactory.getInstance().create("Fonts/Arial_Italic.png"));
        arial_Italic.name = "Fonts/Arial_Italic.fnt";
        arial_Italic.texture = TextureManager.getInstance().getRegion("Arial_Italic");
        FontRegistry.getInstance().addFont(arial_Italic);

        BitmapFont arial_Regular = new BitmapFont(Style.Angle, ResourceFactory.getInstance().create("Fonts/Arial_Regular.fnt"),
                ResourceFactory.getInstance().create("Fonts/Arial_Regular.png"));
        arial_Regular.name = "Fonts/Arial_Regular.fnt";
        arial_Regular.texture = TextureManager.getInstance().getRegion("Arial_Regular");
        FontRegistry.getInstance().addFont(arial_Regular);

        // split("/")[2] yields "shuzi_03"; the glyph string lists 10 digits and the count argument
        // is 10.
        BitmapFont number_03 = new BitmapFont(TextureManager.getInstance().requireRegion("Fonts/number/shuzi_03".split("/")[2]), "0123456789", 10, -5);
        number_03.name = "Fonts/number/shuzi_03";
        FontRegistry.getInstance().addFont(number_03);

        BitmapFont number_01 = new BitmapFont(TextureManager.getInstance().requireRegion("Fonts/number/shuzi_01".split("/")[2]), "0123456789", 10, -6);
        number_01.name = "Fonts/number/shuzi_01";
        FontRegistry.getInstance().addFont(number_01);

        BitmapFont score_num = new BitmapFont(TextureManager.getInstance().requireRegion("Fonts/number/score_num".split("/")[2]), "0123456789", 10, -6);
        score_num.name = "Fonts/number/score_num";
        FontRegistry.getInstance().addFont(score_num);

        // Here an "x" precedes the digits, so the glyph string and the count are both 11.
        BitmapFont bost_num = new BitmapFont(TextureManager.getInstance().requireRegion("Fonts/number/boost_num".split("/")[2]), "x0123456789", 11, -4);
        bost_num.name = "Fonts/number/boost_num";
        FontRegistry.getInstance().addFont(bost_num);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        App.gl = gl;
        // App.gl and the shared GlRenderer are updated before super runs, so whatever super does
        // sees the new GL handle.
        GlRenderer.getInstance().init(App.gl);
        super.onSurfaceChanged(gl, width, height);
        ((GLRenderer) App.sceneGraph.getRenderer().getState()).setGL(gl);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        App.gl = gl;
        GlRenderer.getInstance().init(App.gl);
        super.onSurfaceCreated(gl, config);
        ((GLRenderer) App.sceneGraph.getRenderer().getState()).setGL(gl);
    }
}
