/*
 * Hosts the game. onCreate builds the full-screen layout, wires up ads, Tapjoy, Play Games
 * sign-in, sounds and UI groups, then creates the GameEngine and fills the static App fields that
 * the engine and scenes read. The lifecycle methods keep these parts in step: on pause they stop
 * sensors, sounds and a running race, and on resume they restore them. Purchases arrive through
 * the billing base class; of its callbacks here, only the offline purchase has an effect,
 * crediting coins from the charge catalog. The handler built around the banner view is shared with
 * the engine, which posts numbered UI requests to it.
 */
package com.dorrovik.moto;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrovik.moto.billing.PurchaseOfflineActivity;
import com.dorrovik.moto.core.ChargeCatalog;
import com.dorrovik.moto.core.GameSounds;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.reward.Reward;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.games.GameHelper;
import com.dorrovik.moto.games.GameHelperListener;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.SceneRegistry;
import com.dorrovik.moto.scene.WindowRegistry;
import com.dorrovik.moto.ui.UiGroups;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telterel.App;
import com.telterel.GameBase;
import com.telterel.event.EventListener;
import com.telterel.event.EventQueue;
import com.telterel.resource.ResourceFactory;
import com.telterel.k.node.PropertyAccessor;
import com.telterel.k.node.SceneNode;
import com.telterel.sound.HudFactory;
import com.telterel.sound.SoundEffect;
import com.telterel.sound.SoundPlayer;
import com.telterel.texture.TextureManager;
import com.telterel.window.loader.ModelLoader;
import com.telterel.window.loader.SceneDirector;
import com.regame.crazymoto.R;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;

public class GameActivity extends PurchaseOfflineActivity implements
        GameHelperListener {
    protected GameHelper gameHelper;
    private UiGroups uiGroups;
    
    private SoundPlayer soundPlayer;
    
    protected boolean started = false;
    private Handler handler;
    
    protected AdView adView;

    InterstitialAd interstitialAd;
    /**
     * InterstitialTask reads and advances this counter. It starts at 1 in onCreate, so the first
     * interstitial attempt comes on the third showInterstitial call.
     */
    int interstitialCount;
    
    public GameActivity() {
        super(
              "YOUR_BASE64_ENCODED_PUBLIC_KEY"
              ,
              1028
		);
    }

    /**
     * This must run before uiGroups.initGroups, game.loadTextures and loadFonts in onCreate,
     * because it resets the TextureManager and publishes App.textures and App.display, which those
     * calls read.
     */
    private void initEngine(GameBase game, GLSurfaceView surfaceView,
            Handler handler) {
        CoverRenderer coverRenderer = new CoverRenderer(this, surfaceView);
        
        App.activity = this;
        App.game = game;
        App.display = coverRenderer;

        App.sceneManager = SceneDirector.getInstance();
        App.sceneManager.setScenes(SceneRegistry.getInstance());
        App.windowFinder = WindowRegistry.getInstance();
        App.modelLoader = ModelLoader.getInstance();

        TextureManager.reset(); 
        App.textures = TextureManager.getInstance(); 
        
        App.resources = new ResourceFactory();
        App.resources.setAssetManager(this.getAssets());

        App.eventQueue = EventQueue.getInstance();
        App.eventQueue.addListener((EventListener) game);

        // The App fields are static and outlive the activity, so a tween manager left by an
        // earlier instance has all its tweens killed before a fresh one replaces it.
        if (App.tweenManager != null) {
            App.tweenManager.killAll();
        }
        App.tweenManager = new TweenManager();

        GameConfig.init(this);

        // Registering the accessor lets tweens animate any SceneNode through PropertyAccessor.
        Tween.registerAccessor(SceneNode.class, new PropertyAccessor());
    }

    public void pauseSounds() {
        soundPlayer.pauseAll();
    }

    /**
     * Does nothing before onCreate has created the player, or while ManagerHolder.musicOn is
     * false. A non-pooled sound pauses everything that is playing before it starts; pooled sounds
     * play on top of whatever is already playing.
     */
    public void playSound(SoundEffect sound) {

        if (soundPlayer == null) {
            return;
        }

        if (!ManagerHolder.musicOn) {
            return;
        }

        if (!sound.isPooled()) {
            soundPlayer.pauseAll();
            soundPlayer.play(sound);
        } else {
            soundPlayer.play(sound);
        }
    }

    @Override
    protected void runOnGlThread(Runnable run) {
        // Runs the task on the GL surface view's render thread instead of the caller's thread.
        App.display.getSurfaceView().queueEvent(run);
    }

    protected void onItemRequested(String itemId, String pending) {
    }

    @Override
    protected void onOfflinePurchase(String itemId, String payload,
            String signature) {
        // An unknown item id is treated as a fatal error rather than crediting nothing; a known id
        // adds its reward amount to the coin balance.
        Reward c = ChargeCatalog.find(itemId);
        if (c == null) {
            throw new RuntimeException("Can't find charge info for item id: "
                    + itemId);
        }
        PlayerData.getInstance().addCoins(c.getAmount());
    }

    @Override
    protected void onBillingSupported(boolean loadResult) {
    }

    @Override
    protected ArrayList getSkus() {
        return null;
    }

    protected void onItemRestored(String itemId, String orderId) {

    }

    @Override
    protected void onPurchaseError(String sku, String error) {
    }

    /**
     * Show ads countdown
     */
    public void showInterstitial() {
    	// Posts the work to the UI thread, so this can be called from any thread, including the
    	// engine's.
    	runOnUiThread(new InterstitialTask(this));
    }

    public GameHelper getGameHelper() {
        // The helper is created once, with debug logging on. onCreate calls this before
        // setListener, so gameHelper is non-null there; onStart, onStop and onActivityResult still
        // check for null.
        if (gameHelper == null) {
        	gameHelper = new GameHelper(this, 1);
        	gameHelper.enableDebugLog(true);
        }
        return gameHelper;
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        // Every result reaches the helper after the base class has handled it.
        super.onActivityResult(request, response, data);
        if (gameHelper != null) {
            gameHelper.onActivityResult(request, response, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.main);

        if (gameHelper == null) {
            getGameHelper();
        }
        gameHelper.setListener(this);

        adView = (AdView) findViewById(R.id.adView);
        // The handler wraps the banner view and is handed to GameEngine, which posts its numbered
        // messages to it.
        handler = new AdMessageHandler(adView);// use this to send message to
															// ad view
		TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		// Points earned through Tapjoy are credited as coins by EarnedPointsListener.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new EarnedPointsListener(this));
        interstitialAd = new InterstitialAd(this);
        
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialCount = 1;// counter deciding when an interstitial is shown
        // Starts loading the first interstitial early, so it can be ready when InterstitialTask
        // next checks isLoaded.
        interstitialAd.loadAd(AdManager.createAdRequest());
		
        AdManager.showAds(this);
        
        uiGroups = new UiGroups(this);
        ManagerHolder.setUiGroups(uiGroups);
        
        soundPlayer = HudFactory.create(this,
                GameSounds.effects);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    	GameEngine game = new GameEngine(this, handler);
    	ManagerHolder.setGame(game);
    	
        GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
        
        // initEngine needs the engine instance so it can register it on the event queue and
        // publish it as App.game.
        initEngine(game, surfaceView, handler);
        
        // Low profile system UI
        if (Build.VERSION.SDK_INT >= 14) {
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        
        // The next three steps read App.textures and App.display, which initEngine has just set.
        uiGroups.initGroups(App.textures);
        
        game.loadTextures();
        
		((CoverRenderer) App.display).loadFonts();
    }

    @Override
    public void onDestroy() {
    	PlayerData.getInstance().onLoad();
    	
        super.onDestroy();
    }

    @Override
    public void onPause() {
    	// Sensors were registered in onResume, and this unregisters them. A race is paused here
    	// only while it is PLAYING.
    	TapjoyConnect.getTapjoyConnectInstance().appPause();
		
		((GameEngine) App.game).unregisterSensors();

        soundPlayer.pauseAll();
        
        if (RaceController.getInstance().getState() == PlayState.PLAYING) {
        	RaceController.getInstance().pause();
        }
        
        PlayerData.getInstance().onLoad();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TapjoyConnect.getTapjoyConnectInstance().appResume();
        
        ((GameEngine) App.game).registerSensors();
        
		// Any state other than STOP is resumed, including a race that onPause paused when the
		// activity left the foreground.
		if(RaceController.getInstance().getState() != PlayState.STOP) {
			RaceController.getInstance().resume();
		}
		
		// Asks Tapjoy for the current balance; TapjoyPointsListener receives the reply.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyPointsListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { 
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (gameHelper != null) {
            // Start and stop are forwarded so the helper follows the activity's visible lifetime.
            gameHelper.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gameHelper != null) {
            gameHelper.onStop();
        }
    }

}
