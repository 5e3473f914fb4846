package com.telterel.window;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telterel.App;
import com.telterel.math.Vec2;
import com.telterel.k.node.NamedSprite;
import com.telterel.k.node.SceneNode;
import com.telterel.util.Logger;
import com.telterel.window.scene.Scene;
import com.telterel.window.scene.SceneRoot;

import java.util.Stack;

/**
 * Keeps windows as children plus a stack. The stack top always holds focus, and popping never
 * removes the bottom window.
 */
public class WindowManager extends SceneNode {
			
	/**
	 * current focused window
	 */
	private Window focusedWindow;
	
	private Stack windowStack = new Stack();
	
	private NamedSprite fadeOverlay;
	
	public WindowManager() {
		super();
		
		fadeOverlay = new NamedSprite("black");
	}
	
	/**
	 * Focus always follows the stack top. An empty stack clears focus.
	 */
	private void refreshFocus() {
		if (windowStack.size() > 0) {
    		setFocus((Window) windowStack.peek());
    	} else {
    		setFocus(null);
    	}
	}
	
	/**
	 * traverse all the child windows
	 * @return the first hidden window, or null
	 */
	private Window findHiddenWindow() {
		int size = getChildCount();	
		for(int i = 0; i < size; i++) {
			SceneNode node = getChildNode(i);
			if (node instanceof Window) {
				Window window = (Window) node;
				if (window.isHidden()) {
					return window;
				}
			}
		}
		return null;
	}
	
	private void updateWindows() {
		int size = getChildCount();	
		for(int i = 0; i < size; i++) {
			if(getChildNode(i) instanceof Window) {
				Window window = (Window) getChildNode(i);
				window.onResize();
				window.relayout();
			}
		}
	}
	
	private void removeWindow(Window window) {
    	//don't remove the last window(that is, the start window)
    	if (windowStack.size() > 1) {
    		removeChild(window);
    		if(windowStack.contains(window)) {
    			windowStack.remove(window);
    		}    		
    		refreshFocus();
    	}    
    }	
		
	/**
	 * hide the current focused window
	 * @return the focused window
	 */
	private Window hideFocusedWindow() {
		if (focusedWindow != null) {
			focusedWindow.hide();
		}
		return focusedWindow;
	}
	
	/**
	 * push a window by its name
	 */
	public Window pushWindowByName(String name) {
		Window win = App.windowFinder.findWindow(name);
		return pushWindow(win);
	}
	
	public void pushStartWindow() {
		setRootWindow(getScene().getMainWindow());
	}
		
	@Override
	public void update(long elapsedTime) {
		// popWindow only hides a window. It is removed here, at most one per update, before the
		// children update.
		Window window = findHiddenWindow();
		if(window != null) {
			removeWindow(window);
		}
		
		super.update(elapsedTime);
	}

	public void setRootWindow(Window window) {
		// This also drops the fade overlay. setFocus adds it back when the new window needs it.
		removeAllChildren();
		windowStack.clear();
		
		addChild(window);
		windowStack.push(window);
		refreshFocus();
		focusedWindow.show();
	}
	
	public boolean onTouch(float x, float y, MotionEvent event) {
		boolean consumed = false;
		
		// Multi-touch events are ignored, and touches go only to the focused window.
		if (event.getPointerCount() <= 1 && focusedWindow != null) {
			float nodeX = x - getPositionX(); //convert to child node coord
	        float nodeY = y - getPositionY();			
					        	        
	        // The pooled vector is released as soon as its values are copied.
	        Vec2 vec = Vec2.obtain();
	        focusedWindow.convertToNodeSpace(nodeX, nodeY, vec);
	        float windowNodeX = vec.x;
	        float windowNodeY = vec.y;
	        Vec2.release(vec);
	        
	        TouchEvent windowTouchEvent = TouchEvent.obtain();
	        windowTouchEvent.x = windowNodeX;
	        windowTouchEvent.y = windowNodeY;
	        windowTouchEvent.event = event;	        
	        consumed = focusedWindow.handleTouch(windowTouchEvent);	    
	        // The event is recycled right after handling, so handlers must not keep it.
	        TouchEvent.recycle(windowTouchEvent);
		}
		return consumed;
	}
	
	public boolean onKey(KeyEvent event) {
		boolean consumed = false;
		
		if (focusedWindow != null) {
			if (focusedWindow.handleKeyEvent(event)) {
				consumed = true;
			}
			
			else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// back key
				if (windowStack.size() > 1) {
					popWindow();
					consumed = true;	
				} else {
					// Back on the last window quits, and the key is still reported as not
					// consumed.
					App.game.getActivity().quit();
				}		
			
			}
		}
		return consumed;
	}
	
	public Window pushWindow(Window window) {
		Logger.log(this, " push window: ", window.getName());		
		// Pushing a window already in the stack pops back to it instead of adding it twice. It is
		// not shown again.
		if(windowStack.contains(window)) {			
			//if already in the stack, pop to this window
			popToWindow(window);
			
		} else {					
					
			Logger.log(this, " show contain: ", children.contains(window), " parent: ", window.getParent());
			
			// A window owned by another parent is moved here first.
			if(window.getParent() == null) {
				addChild(window);
			} else if(window.getParent() != this) {
				window.getParent().removeChild(window);
				addChild(window);
			}
			
			windowStack.push(window);
		    refreshFocus();	        
	        focusedWindow.show();
	        
		}
		
	    return window;
	}
	
	/**
	 * pop to the target window.
	 * after this action, the target window become focused. all the windows above the target window are removed.
	 * @param targetWindow
	 * @return current focused window
	 */
	public Window popToWindow(Window targetWindow) {
		if(!windowStack.contains(targetWindow)) {
			throw new WindowException("can't pop to a window not in window stack. window name: " + targetWindow.getName()); 
		}
		
		// This loop ends because the target was checked to be in the stack.
		while (windowStack.peek() != targetWindow) {
			Window window = (Window) windowStack.pop();
			window.onPopped(window);			
			removeChild(window);
		}
		
		refreshFocus();
		return focusedWindow;
	}
	
	/**
	 * change the current focused window. the window should already be added to this WindowManager.
	 */
	protected Window setFocus(Window window) {
		// The previous window is told it lost focus before the new one is set, even when the new
		// one is null.
		if (focusedWindow != null) {
			focusedWindow.onHidden();
		}
				
		focusedWindow = window;		
				
		if(focusedWindow == null) {
			return null;
		}
		
		Logger.log(this, "change focuse window: ", window.getName());
		
		//prepare to animation fading.
		if (focusedWindow.getBackgroundAlpha() != 0) {
			fadeOverlay.setVisible(true);
			fadeOverlay.setAlpha(0f);
			
			App.tweenManager.killTarget(fadeOverlay);
			
			// Fades the overlay alpha up from 0 to the window's background alpha. Any running fade
			// on the overlay is killed first.
			Timeline.createParallel().push(Tween.to(fadeOverlay, 10, 0.4f).target(focusedWindow.getBackgroundAlpha())).start(App.tweenManager);
			
			// The old overlay is removed first so indexOf below gives the window's position
			// without it.
			if(children.contains(fadeOverlay)) {
				removeChild(fadeOverlay);
			}
			
			//add the overlay sprite
			int index = children.indexOf(focusedWindow);
			// Inserting at the window's index places the overlay just before the focused window in
			// child order.
			addChildAt(fadeOverlay, index);
			
		} else {
			fadeOverlay.setVisible(false);
			removeChild(fadeOverlay);
		}
		
        focusedWindow.onShown();
        
        return focusedWindow;
    }
	
	/**
	 * hide the current focused window; it is removed on the next update and the previous window gets the focus.
	 * make sure there is at least a stack of 1 window after pop a window.
	 * @return the popped window.
	 */
    public Window popWindow() {
    	if (windowStack.size() <= 1) {
    		throw new WindowException("can't pop window, there is no more window in the stack. current focused window: " + focusedWindow); 
    	}

    	// This only hides the window. update removes it later and refocuses the one below.
    	Window window = hideFocusedWindow();
    	Logger.log(this, "pop window: ", window.getName());
    	return window;
	}

    public void resize() {
    	//update manager size
    	setSize(App.display.getWidth(), App.display.getHeight());
    	// The overlay always matches the manager's size.
    	fadeOverlay.setSize(getWidth(), getHeight());
    	updateWindows();
    }
    
    public SceneRoot getSceneRoot() {
    	// The parent must be a SceneRoot, or the cast throws ClassCastException.
    	return (SceneRoot) parent;
    }
    
    public Scene getScene() {
    	return getSceneRoot().getScene();
    }
	
	@Override
	public String toString() {
		return "windowManger " + getScene();
	}

}
