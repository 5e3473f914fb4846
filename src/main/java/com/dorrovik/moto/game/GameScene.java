/*
 * Runs one race on top of the engine's scene graph. initialize loads and retains textures, loads
 * materials and builds the level: collision bounds, camera context, road, player bike and rider.
 * onStart rebuilds the graph roots, registers a SceneUpdater and resets the bike, the rider and
 * the meters for a new run. After that, update advances the timers, bike, road and camera context
 * each frame. setState moves between Runing, Pause, Crash and GameOver, and a crash schedules a
 * GameOverTask to post a game-over message 2000 ms later.
 */
package com.dorrovik.moto.game;

import android.view.KeyEvent;

import com.dorrovik.moto.AssetPaths;
import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.model.GameContext;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.model.MotoSelector;
import com.dorrovik.moto.model.MotoState;
import com.dorrovik.moto.model.RiderController;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.road.RoadManager;
import com.dorrovik.moto.panels.MenuScreen;
import com.telterel.App;
import com.telterel.animation.AnimatedNode;
import com.telterel.animation.AnimationState;
import com.telterel.animation.Joint;
import com.telterel.animation.KeyframeTrack;
import com.telterel.binding.ResourceHandle;
import com.telterel.binding.material.MaterialLoader;
import com.telterel.buffer.timing.Stopwatch;
import com.telterel.event.EventMessage;
import com.telterel.math.MathPool;
import com.telterel.collision.narrow.CollisionScene;
import com.telterel.k.camera.CameraBase;
import com.telterel.k.camera.PerspectiveCamera;
import com.telterel.mesh.loader.scene.SceneLoader;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;
import com.telterel.scene.SceneGraph;
import com.telterel.texture.TextureGroup;
import com.telterel.texture.TextureManager;
import com.telterel.window.WindowManager;

import java.util.Timer;

public class GameScene implements Screen {
    /**
     * Static, so every GameScene shares it: set true on a crash and cleared when the game ends.
     */
    protected static boolean restartPending;
    /**
     * boostMeter times the current stretch of acceleration and cruiseMeter the current stretch
     * without it; updateTimers resets one while it advances the other.
     */
    protected Stopwatch boostMeter;
    protected Stopwatch cruiseMeter;
    protected MotoController player;
    /**
     * Advances on every running frame from placeRider's reset; SceneUpdater waits until it passes
     * 0.2 seconds before resolving collisions.
     */
    protected Stopwatch speedMeter;
    protected GameState state;
    protected RoadManager road;
    protected RiderController riderModel;
    protected MenuScreen gameInfo;
    /**
     * Together with gameOverTimer it gates handleCrash: a game-over task is scheduled only while
     * ready is true and no timer is pending.
     */
    protected boolean ready;
    protected Timer gameOverTimer;
    protected SceneUpdater sceneUpdater;
    protected CameraBase cameraController;
    protected GameContext cameraRig;
    /**
     * Collision scene bounded to -198 and 198 in createLevel; its owner is the player's collider.
     */
    protected CollisionScene cameraLimits;
    public int sceneId;
    public String name;
    protected TextureGroup scenesTexGroup;
    protected TextureGroup carsTexGroup;
    protected TextureGroup manTexGroup;

    static {
        GameScene.restartPending = false;
    }

    /**
     * Only sets defaults; initialize must run before onStart, because the level, bike and rider
     * are built there.
     */
    public GameScene() {
        super();
        state = GameState.Runing;
        player = null;
        road = null;
        riderModel = null;
        cameraRig = null;
        cameraLimits = null;
        sceneUpdater = null;
        boostMeter = new Stopwatch();
        cruiseMeter = new Stopwatch();
        speedMeter = new Stopwatch();
        ready = true;
        gameOverTimer = null;
        scenesTexGroup = null;
        carsTexGroup = null;
        manTexGroup = null;
    }

    private void resetCameraRig() {
        cameraRig.init();
    }

    /**
     * setupCamera needs the bike from createPlayer first; clearing the listeners before adding
     * leaves a single SceneUpdater registered.
     */
    private void startGame() {
        createPlayer();
        setupCamera(ManagerHolder.getGameManager().getSceneGraph());
        sceneUpdater = new SceneUpdater(this);
        ManagerHolder.getGameManager().getSceneGraph().clearListeners();
        ManagerHolder.getGameManager().getSceneGraph().addListener(sceneUpdater);
    }

    private void handleCrash() {
        riderModel.velocity.copyFrom(player.velocity);
        // If the rider is still parented to the bike, it becomes its own scene root; its position
        // is read before removeChild and then set as its translation.
        if(riderModel.getNode().getParent() != null) {
            MathPool position = riderModel.getNode().getPosition();
            player.getNode().removeChild(riderModel.getNode());
            riderModel.getNode().setTranslationVector(position);
            ManagerHolder.getGameManager().getSceneGraph().addRoot(riderModel.getNode());
        }

        player.crash();
        riderModel.launch();
        GameScene.restartPending = true;
        ManagerHolder.accelerating = false;
        // A task is scheduled only when none is pending and ready is true; after the task runs,
        // ready stays false until placeRider.
        if((gameOverTimer == null) && (ready)) {
            gameOverTimer = new Timer();
            gameOverTimer.schedule(new GameOverTask(this), 2000);
        }
    }

    private WindowManager getWindowManager() {
        return App.game.getScene().getWindowManager();
    }

    private void loadMaterials() {
        ResourceHandle handle = new ResourceHandle(ResourceFactory.getInstance().create("Materials/Scene/scene.material"));
        MaterialLoader.getInstance().loadMaterial(handle);
        handle = new ResourceHandle(ResourceFactory.getInstance().create("Materials/Motos/common.material"));
        MaterialLoader.getInstance().loadMaterial(handle);
        handle = new ResourceHandle(ResourceFactory.getInstance().create("Materials/Motos/moto01.material"));
        MaterialLoader.getInstance().loadMaterial(handle);
        handle = new ResourceHandle(ResourceFactory.getInstance().create("Materials/Cars/cars.material"));
        MaterialLoader.getInstance().loadMaterial(handle);
    }

    /**
     * Gives the point where placeRider puts the rider on the bike: the locator translation plus
     * the rider's skeleton joint translation, with y negated, written into out and returned. For
     * example, locator (0,10,5) and joint (0,2,1) give (0,-12,6).
     */
    private MathPool computeCameraOffset(MotoController motoModel, RiderController rider, MathPool out) {
        EntityNode locator = motoModel.getLocator();
        Joint joint = rider.getPhysicsBody().getSkeleton().getJoint();
        out.copyFrom(locator.getTranslation());
        out.add(joint.getTranslation());
        out.y = out.y * -1f;
        return out;
    }

    private CameraBase createCamera(SceneGraph sceneGraph) {
        CameraBase camera = sceneGraph.getRenderer().getCamera();
        // These are the same two points updateCamera uses when the player's y is 0; the cast
        // requires the renderer to hold a PerspectiveCamera.
        camera.lookAtWithUp(new MathPool(0f, 260f * 1f, 0.0f), new MathPool(0f, -600f * 1f, 1f * 600f), MathPool.UP);
        ((PerspectiveCamera) (camera)).setFieldOfView(50f);
        camera.setNearFar(200f, 3500f);
        sceneGraph.getRenderer().setCamera(camera);
        return camera;
    }

    private void createPlayer() {
        int selectedIndex = MotoSelector.getInstance().getSelectedIndex();
        // The config id is one-based and the selector index zero-based, so index 2 matches id 3;
        // the bike is rebuilt only when there is none or another one was chosen.
        if((player == null) || (player.getConfig().id != selectedIndex + 1)) {
            // The bike gets a deep copy of the selected node rather than the node itself.
            EntityNode motoNode = (MotoSelector.getInstance().getSelectedNode()).deepCopy();
            player = new MotoController(motoNode, selectedIndex);
            player.initCollider(this.cameraLimits);
        }

        // Runs even when the bike is reused, so the collision scene always points at the current
        // collider.
        cameraLimits.owner = player.collider;
    }

    private void createRider() {
        SceneLoader loader = SceneLoader.getInstance();
        loader.load(ResourceFactory.getInstance().create("Models/Man/group_girl.data"));
        AnimatedNode girl = loader.getAnimatedNode("girl");
        girl.setModel(player.getConfig().model);
        girl.getSkeleton().reset();
        // The animation state spans the times of keyframes 2 to 12 of the first track, which
        // therefore needs at least 13 keyframes; it starts at frame 0 and does not play.
        girl.getAnimator().addState(new AnimationState(((KeyframeTrack) girl.getAnimator().tracks.get(0)).getKeyframe(2).getTime(), ((KeyframeTrack) girl.getAnimator().tracks.get(0)).getKeyframe(12).getTime()));
        girl.getAnimator().setFrame(0);
        girl.getAnimator().setPlaying(false);
        riderModel = new RiderController(girl);
    }

    @Override
    public int getSceneId() {
        return sceneId;
    }

    public void setState(GameState newState) {
        // Switching to the current state does nothing, so repeated crash messages run handleCrash
        // only once.
        if(state != newState) {
            state = newState;
            switch(newState) {
                case Runing: {
                    return;
                }
                case Crash: {
                    ManagerHolder.accelerating = false;
                    handleCrash();
                    return;
                }
                case GameOver: {
                    ManagerHolder.accelerating = false;
                    this.getWindowManager().pushWindowByName("GameOver");
                    // The rate window is offered only after a distance above 30000, and only when
                    // GameConfig allows it.
                    if(ManagerHolder.distance > 30000f) {
                        if(GameConfig.shouldShowRate()) {
                            this.getWindowManager().pushWindowByName("RateWindow");
                        }
                    }

                    ManagerHolder.getGameManager().postPauseSounds();
                    GameScene.restartPending = false;
                    return;
                }
                case Pause: {
                    ManagerHolder.accelerating = false;
                    return;
                }
                default: {
                    return;
                }
            }
        }
    }

    @Override
    public void onMessage(EventMessage msg) {
        // Type 1 carries a KeyEvent, and only the back key is handled. Type 3 ids 1 and 2 crash,
        // and id 0 calls onStartGame. Type 4 id 14 refreshes the game panel, and id 3 ends the
        // game. Other types and ids are ignored.
        switch(msg.type) {
            case 1: {
                if((((KeyEvent) msg.data).getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                    this.handleBack();
                    return;
                }

                break;
            }
            case 3: {
                switch(msg.id) {
                    case 1:
                    case 2:
                        this.setState(GameState.Crash);
                        return;
                    case 0:
                        this.onStartGame();
                        break;
                }

                break;
            }
            case 4: {
                switch(msg.id) {
                    case 14: {
                        RaceController.getInstance().getGamePanel().refresh();
                        return;
                    }
                    case 3: {
                        this.onGameOver();
                        break;
                    }
                }

                break;
            }
        }
    }

    public void setupCamera(SceneGraph sceneGraph) {
        // Rebuilds the graph's roots as road, bike and then cameraRig's node, so road, player and
        // cameraRig must already exist from initialize.
        sceneGraph.clearRoots();
        sceneGraph.clearListeners();
        sceneGraph.addRoot(road.getRoadGraph());
        sceneGraph.addRoot(player.getNode());
        sceneGraph.addRoot(cameraRig.getNode());
        player.getModelNode().setRotationDegrees(new MathPool(0f, 0f, 180f));
        cameraController = this.createCamera(sceneGraph);
    }

    @Override
    public void initialize() {
        // Textures must be loaded before bindTextures retains the manager's groups, and
        // createLevel comes last to build the scene objects.
        gameInfo = RaceController.getInstance().getGamePanel();
        loadTextures();
        bindTextures();
        loadMaterials();
        createLevel();
    }

    public void createLevel() {
        cameraLimits = new CollisionScene();
        cameraLimits.minBound = -198f;
        cameraLimits.maxBound = 198f;
        // cameraLimits must exist before loadScene, because createPlayer hands it to the new
        // bike's collider.
        cameraRig = new GameContext(cameraLimits);
        road = new RoadManager();
        this.loadScene();
    }

    protected void loadScene() {
        // createRider reads the bike's config model, so the bike comes first.
        createPlayer();
        createRider();
        road.buildRoad();
        this.resetCameraRig();
    }

    @Override
    public void update() {
        // While crashed, the world keeps stepping, so the bike and the launched rider keep moving;
        // Pause and GameOver freeze everything.
        if((state != GameState.Pause) && (state != GameState.GameOver)) {
            updateTimers();
            this.updatePlayer();
        }
    }

    protected void updatePlayer() {
        // The gear follows the accelerate flag and shifts only when the bike is not already in the
        // wanted gear state; steering is applied only while not crashed.
        if(player.getState() != MotoState.Crash) {
            if(ManagerHolder.accelerating) {
                if(player.getState() != MotoState.GearUp) {
                    player.shiftUp();
                }
            }
            else if(player.getState() != MotoState.GearNormal) {
                player.shiftDown();
            }

            player.updateSteering(RaceController.getInstance().steering);
        }

        player.step();
        // The rider moves on its own only after handleCrash has launched it.
        if(state == GameState.Crash) {
            riderModel.update();
        }

        road.update();
        cameraRig.update();
    }

    protected void updateTimers() {
        long now = App.clock.getFrameTime().getNanos();
        speedMeter.advance(now);
        if(ManagerHolder.accelerating) {
            boostMeter.advance(now);
            cruiseMeter.reset();
        }
        else {
            cruiseMeter.advance(now);
            boostMeter.reset();
        }

    }

    @Override
    public void onStart() {
        startGame();
        this.placeRider();
    }

    protected void placeRider() {
        // Resets everything for a new run: the meters, the bike, the rider, and the rider model
        // matched to the selected bike.
        speedMeter.reset();
        boostMeter.reset();
        cruiseMeter.reset();
        player.reset();
        riderModel.stop();
        riderModel.getPhysicsBody().setModel(player.getConfig().model);
        // The rider is taken off any previous parent, then attached to the scene manager and
        // finally added under the bike.
        if(riderModel.getNode().getParent() != null) {
            riderModel.getNode().getParent().removeChild(riderModel.getNode());
        }

        App.sceneManager.attachNode(riderModel.getNode());
        MathPool offset = MathPool.obtain();
        MathPool position = computeCameraOffset(player, riderModel, offset);
        riderModel.getNode().setTranslationVector(position);
        // computeCameraOffset returns its out argument, so releasing position returns the pooled
        // offset.
        MathPool.release(position);
        player.getNode().addChild(riderModel.getNode());
        cameraRig.attach();
        // ready is set back to true last, which re-enables the crash-to-game-over timer.
        this.setState(GameState.Runing);
        ready = true;
    }

    public GameState getState() {
        return state;
    }

    public void onStartGame() {
        Feedback.play();
    }

    public void onGameOver() {
        setState(GameState.GameOver);
    }

    @Override
    public float getSpeedRatio() {
        return 0f;
    }

    protected float computeSpeed() {
        // Gives 10 per gear above 4: gear 6 gives 20, gear 4 gives 0, and lower gears give
        // negative values.
        return (player.getConfig().gear - 4) * 10f;
    }

    public void loadTextures() {
        // Loads the three groups only once per game manager; later scenes reuse the manager's
        // groups and leave this instance's fields null.
        if(ManagerHolder.getGameManager().sceneTexGroup == null) {
            scenesTexGroup = new TextureGroup("ScenesTexGroup");
            TextureManager.getInstance().loadTextures(AssetPaths.sceneTextures, scenesTexGroup);
            carsTexGroup = new TextureGroup("CarsTexGroup");
            TextureManager.getInstance().loadTextures(AssetPaths.carTextures, carsTexGroup);
            manTexGroup = new TextureGroup("ManTexGroup");
            TextureManager.getInstance().loadTextures(AssetPaths.manTextures, manTexGroup);
            ManagerHolder.getGameManager().sceneTexGroup = scenesTexGroup;
            ManagerHolder.getGameManager().carTexGroup = carsTexGroup;
            ManagerHolder.getGameManager().manTexGroup = manTexGroup;
            scenesTexGroup.register();
            carsTexGroup.register();
            manTexGroup.register();
        }

    }

    public void bindTextures() {
        // Each call retains the common UI group and the three game groups once more, and it
        // requires loadTextures to have filled the manager's groups.
        ManagerHolder.getUiGroups().commonGroup.retain();
        ManagerHolder.getGameManager().manTexGroup.retain();
        ManagerHolder.getGameManager().sceneTexGroup.retain();
        ManagerHolder.getGameManager().carTexGroup.retain();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        // The pause window is pushed before the state changes; setState itself opens no window for
        // Pause.
        this.getWindowManager().pushWindowByName("PausePanel");
        this.setState(GameState.Pause);
        ManagerHolder.getGameManager().postPauseSounds();
    }

    @Override
    public void onResume() {
        // Pops back to the game panel window taken in initialize.
        this.getWindowManager().popToWindow(gameInfo);
        this.setState(GameState.Runing);
        ManagerHolder.getGameManager().postEvent(SoundEffect.RESUME);
    }

    @Override
    public void onBackPressed() {
        // Runing and Pause both lead to onPause, Crash goes straight to game over, and GameOver
        // does nothing; onMenuPressed behaves the same way.
        if(state == GameState.Pause) {
            onPause();
        }
        else if(state == GameState.Runing) {
            onPause();
        }
        else if(state == GameState.Crash) {
            onGameOver();
        }
        else if(state != GameState.GameOver) {

        }
    }

    @Override
    public void onMenuPressed() {
        if(state == GameState.Pause) {
            onPause();
        }
        else if(state == GameState.Runing) {
            onPause();
        }
        else if(state == GameState.Crash) {
            onGameOver();
        }
        else if(state != GameState.GameOver) {

        }
    }

    protected void handleBack() {
        // Handles the back key from onMessage: it toggles between Pause and Runing and ignores
        // Crash and GameOver.
        if(state == GameState.Pause) {
            this.onResume();
        }
        else if(state != GameState.Runing) {
            if(state == GameState.Crash) {

            }
            else if(state == GameState.GameOver) {

            }
        }
        else {
            this.onPause();
        }
    }

    // Keeps the camera following the player along the road axis.
    protected void updateCamera()
    {
        // Called from SceneUpdater after each graph update, and only the bike's world y matters.
        // For y 1000, the points become (0,1260,0) and (0,400,600), with z fixed.
        MathPool playerPos = MathPool.obtain();
        player.getNode().getWorldMatrix().getTranslation(playerPos);
        playerPos.x = 0f;
        MathPool target = MathPool.obtain();
        MathPool eye = MathPool.obtain();
        target.set(0f, 1f * 260f + playerPos.y, 0.0f);
        eye.set(0f, 1f * -600f + playerPos.y, 1f * 600f);
        cameraController.lookAtWithUp(target, eye, MathPool.UP);
        MathPool.release(target);
        MathPool.release(eye);
        MathPool.release(playerPos);
    }
}
