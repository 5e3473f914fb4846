/*
 * Owns the single active game mode and the PlayState that gates its per-frame update. loadMode
 * destroys the old mode, creates the mode for the requested id when it differs, initializes it and
 * leaves the race paused. resume, restartGame and pause then move between PLAYING, PAUSE and STOP,
 * calling the mode's hooks as they go. update ticks the mode only in PLAYING. loadMode also caches
 * the GamePanel window, which applyReward and the panel pause and resume calls need, so it must
 * run before them.
 */
package com.dorrovik.moto.race;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.game.Screen;
import com.dorrovik.moto.game.SingleTutorialMode;
import com.dorrovik.moto.game.StandardMode;
import com.dorrovik.moto.game.TutorialMode;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.panels.MenuScreen;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.scene.WindowRegistry;
import com.telterel.App;

public class RaceController {
    public float steering;
    public boolean enabled = true;
    private static RaceController instance = new RaceController();
    
    private MenuScreen gamePanel;
    private PlayState state = PlayState.STOP;
    
    public int bonusLevel = 0;
    private Screen currentGame = null;
    private int pendingMode = 0;
    
    private RaceController() {
    }
    
    public static RaceController getInstance() {
        return instance;
    }
    
    private void restart() {
        // Passes through STOP before onStart, then leaves the race PLAYING even if it was paused.
        setState(PlayState.STOP);
        currentGame.onStart();
        setState(PlayState.PLAYING);
    }
    
    public void setSteering(float value) {
        steering = value;
    }
    
    public void loadMode(int i) {
        // The GamePanel lookup is repeated on every load.
        gamePanel = (MenuScreen) WindowRegistry.getInstance().findWindow("GamePanel");
        if (currentGame != null) {
            // The current game is destroyed even when the same mode is kept below, and initialize
            // then runs again on that same instance.
            currentGame.onDestroy();
        }
        // Ids 0, 2 and 4 select standard, tutorial and single-tutorial modes. Any other id keeps
        // the current game, and if no game is loaded, initialize throws a NullPointerException.
        switch (i) {
            case 0:
                if (currentGame == null || currentGame.getSceneId() != i) {
                    currentGame = new StandardMode();
                }
                break;
            case 2:
                if (currentGame == null || currentGame.getSceneId() != i) {
                    currentGame = new TutorialMode();
                }
                break;
            case 4:
                if (currentGame == null || currentGame.getSceneId() != i) {
                    currentGame = new SingleTutorialMode();
                }
                break;
            
            default:
                break;
        }
        // Loading goes from LOADING_MODEL to PAUSE, so a newly loaded mode does not update until
        // resume or restartGame sets PLAYING.
        setState(PlayState.LOADING_MODEL);
        currentGame.initialize();
        setState(PlayState.PAUSE);
    }
    
    public void setState(PlayState state) {
        this.state = state;
    }
    
    public void applyReward(PoolEntry entry) {
        ManagerHolder.getGameManager().postEvent(SoundEffect.REWARD);
        // Score always gains a flat 100, while the shown value is (bonusLevel + 1) * 10, which is
        // 30 at bonusLevel 2.
        ManagerHolder.score += 100;
        gamePanel.showReward(entry.getNode().getPosition(), (bonusLevel + 1) * 10);
    }
    
    public int getMode() {
        return currentGame != null ? currentGame.getSceneId() : -1;
    }
    
    public boolean isOverlayShown() {
        // Mode 4 always reports true and mode 2 asks the tutorial whether its intro is active.
        // Every other mode reports false, as does having no game (-1).
        return getMode() == 4 ? true : (getMode() == 2 ? ((TutorialMode) currentGame).isIntroActive() : false);
    }
    
    public void finishTutorial() {
        if (currentGame != null && currentGame instanceof TutorialMode) {
            ((TutorialMode) currentGame).finishIntro();
        }
    }
    
    public Screen getCurrentGame() {
        return currentGame;
    }
    
    public void update() {
        if (state == PlayState.PLAYING && currentGame != null) {
            currentGame.update();
        }
    }
    
    public void refreshMode() {
        // Picks mode 2 while GameConfig's novice-tutorial flag is false and mode 0 once it is
        // true, and skips the reload when that mode is already current.
        if (!GameConfig.isNoviceTutorial()) {
            pendingMode = 2;
        } else {
            pendingMode = 0;
        }
        if (pendingMode != getMode()) {
            loadMode(pendingMode);
        }
    }
    
    public void restartGame() {
        restart();
    }
    
    public PlayState getState() {
        return state;
    }
    
    public void resumePanel() {
        gamePanel.resume();
    }
    
    public void pausePanel() {
        gamePanel.pause();
    }
    
    public MenuScreen getGamePanel() {
        return gamePanel;
    }
    
    public float getProgress() {
        return currentGame != null ? currentGame.getSpeedRatio() : 0;
    }
    
    public void pause() {
        // Pause sounds are posted in every case. With no game, or with the race in STOP, the state
        // is set to STOP instead of PAUSE.
        ManagerHolder.getGameManager().postPauseSounds();
        if (currentGame != null && getState() != PlayState.STOP) {
            setState(PlayState.PAUSE);
            currentGame.onMenuPressed();
        } else {
            setState(PlayState.STOP);
        }
    }
    
    public void resume() {
        // With no game or in STOP this does nothing, so a stopped race is not put back into
        // PLAYING here.
        if (currentGame != null && getState() != PlayState.STOP) {
            setState(PlayState.PLAYING);
            currentGame.onBackPressed();
        }
    }
    
    public void exitToSelect() {
        setState(PlayState.STOP);
        // resetLevel posts the level-change event before the scene switch.
        PlayerData.getInstance().resetLevel();
        App.sceneManager.switchScene("SelectMotoScene");
    }
}
