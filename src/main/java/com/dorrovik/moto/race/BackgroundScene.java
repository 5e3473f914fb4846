/*
 * Displays the model selected in MotoSelector over a loaded background, together with a mirrored
 * copy of it, and spins both each frame. The single instance loads the background on the first
 * getInstance call. showModel swaps the scene graph's roots when the selection changes, caching a
 * deep copy and a mirrored copy per index so each is built once. showModel or reload must run
 * before update, since both model fields start null, and reload also sets the camera.
 */
package com.dorrovik.moto.race;

import com.dorrovik.moto.model.MotoSelector;
import com.telterel.App;
import com.telterel.math.Color;
import com.telterel.math.MathPool;
import com.telterel.k.camera.PerspectiveCamera;
import com.telterel.mesh.loader.scene.SceneLoader;
import com.telterel.render.BlendMode;
import com.telterel.render.CullMode;
import com.telterel.render.Material;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;

/**
 * 背景车场景管理
 */
public class BackgroundScene {
    
    private static BackgroundScene instance;
    
    private EntityNode root = null;
    
    private EntityNode currentModel;
    private EntityNode effectModel;
    private int currentIndex = -1;
    MathPool spin = new MathPool();
    private MotoSelector settings = MotoSelector.getInstance();
    /**
     * One slot per selectable model, sized once from the selector's count. Slots fill on first
     * display and are kept afterwards.
     */
    private EntityNode[] modelCache = new EntityNode[settings.getCount()];
    private EntityNode[] effectCache = new EntityNode[settings.getCount()];
    
    public static BackgroundScene getInstance() {
        if (instance == null) {
            instance = new BackgroundScene();
        }
        return instance;
    }
    
    private BackgroundScene() {
        loadBackground();
    }
    
    private void setLayerRecursive(EntityNode node, int layer) {
        // Walks the node and all its descendants, giving each material found the priority and
        // front-face culling. Nodes without a mesh entity or material are skipped, but their
        // children are still visited.
        MeshEntity meshEntity = (MeshEntity) node.getEntity();
        if (meshEntity != null && meshEntity.getMaterial() != null) {
            meshEntity.getMaterial().setPriority(layer);
            meshEntity.getMaterial().getRenderState().setCullMode(CullMode.Front);
        }
        for (int i = 0; i < node.getChildCount(); ++i) {
            setLayerRecursive((EntityNode) node.getChild(i), layer);
        }
    }
    
    private void loadBackground() {
        SceneLoader sl = SceneLoader.getInstance();
        sl.load(ResourceFactory.getInstance().create("Models/xuanchechangjing.data"));
        root = sl.getNode("Group_xuanchebeijing");
        EntityNode node = (EntityNode) root.findChild("Plane01");
        MeshEntity meshEntity = (MeshEntity) node.getEntity();
        Material material = meshEntity.getMaterial();
        // Priority 40, alpha blending, no depth testing and 0.8 alpha turn the plane into a
        // translucent layer that ignores the depth buffer.
        material.setPriority(40);
        material.getRenderState().setBlendMode(BlendMode.Alpha);
        material.setDepthTest(false);
        meshEntity.getModel().setColor(new Color(1f,1f,1f,0.8f));
    }
    
    private void setupCamera(){
        PerspectiveCamera camera = (PerspectiveCamera)App.sceneGraph.getRenderer().getCamera();
        camera.lookAtWithUp(new MathPool(0f, 22f, 0f),
                new MathPool(0, -300, 200),
                MathPool.UP);
        camera.setPerspective(44, App.display.getWidth(), App.display.getHeight(), 10f, 1200f);
    }
    
    public void update(long cost) {
        // Treats cost as milliseconds and adds 40 degrees per second, so a 16 ms frame adds 0.64
        // degrees. The angle is never wrapped.
        spin.z += 40.0f * cost / 1000.0f;
        currentModel.setRotationDegrees(spin);
        effectModel.setRotationDegrees(spin);
    }
    
    
    public void showModel() {
        final int index = settings.getSelectedIndex();
        // Does nothing when the selection is unchanged. reload sets currentIndex to -1 to force a
        // rebuild.
        if (currentIndex != index) {
            currentIndex = index;
            App.sceneGraph.clearRoots();
            // The first display of an index caches a deep copy of the selected node, and later
            // displays reuse it.
            if (modelCache[currentIndex] == null) {
                EntityNode node = settings.getSelectedNode();
                modelCache[currentIndex] = node.deepCopy();
            }
            currentModel = modelCache[currentIndex];
            
            if(effectCache[currentIndex] == null){
                // The mirror is built from the cached model. Its z scale is flipped, which
                // reverses triangle winding, so every material gets front-face culling at priority
                // 30, and the yingzi child is hidden.
                EntityNode copy = currentModel.deepCopy();
                copy.setScale(new MathPool(1.0f, 1.0f, -1.0f));
                EntityNode effect = (EntityNode)copy.findChild("yingzi");
                effect.setRenderable(false);
                setLayerRecursive(copy, 30);
                
                effectCache[currentIndex] = copy;
            }
            effectModel = effectCache[currentIndex];
            
            // clearRoots has already removed the previous set, so the roots go in as model, then
            // mirror, then background.
            App.sceneGraph.addRoot(currentModel);
            App.sceneGraph.addRoot(effectModel);
            App.sceneGraph.addRoot(root);
        }
    }
    
    public void reload(){
        setupCamera();
        // The camera is set and the graph reset before currentIndex is cleared, so showModel
        // rebuilds the roots from scratch.
        App.sceneGraph.reset();
        currentIndex = -1;
        showModel();
    }
}
