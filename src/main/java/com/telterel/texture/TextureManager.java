/*
 * Central registry and upload scheduler for textures. Textures are stored by key in a TextureCache
 * and image files by path in a TextureFileCache. Regions request GPU memory through queueLoad and
 * queueUnload, which take the lock. update drains the queues with tryLock, so it skips a pass
 * instead of waiting. A file is uploaded when a retain arrives while its count is zero and deleted
 * when its count returns to zero. reloadAll uploads again every file that is still referenced.
 */
package com.telterel.texture;

import android.util.Log;

import com.telterel.resource.Resource;
import com.telterel.util.Logger;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class TextureManager {
	private static TextureManager instance;
	/**
	 * When true, a pass stops loading once it has spent more than 20 milliseconds and leaves the
	 * rest for later updates.
	 */
	private boolean limitTime;	
	private int uploadedCount = 0;
	private boolean dirty = false;
	
	private final TextureCache cache = new TextureCache();
	private final TextureFileCache fileCache = new TextureFileCache();
	private final ArrayList loadQueue = new ArrayList();
	private final ArrayList unloadQueue = new ArrayList();
	private final ReentrantLock lock = new ReentrantLock();
	
	private TextureManager() {
		
	}
	
	public static TextureManager getInstance() {
		if (instance == null) {
			synchronized(TextureManager.class) {
				if (instance == null) {
					instance = new TextureManager();
				}
			}
		}
		
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
	private void processQueues() {
		long now = System.currentTimeMillis();
		
		// load textures
		for (int i = loadQueue.size() - 1; i >= 0; i--) {
			TextureFile file = ((TextureRegion)loadQueue.get(i)).getFile();
			
			// The count is checked before retain, so only the first reference triggers an upload;
			// a second region on the same file only raises the count.
			if (file.getRefCount() == 0 ) {
				file.upload();
				uploadedCount++;
				dirty = true;
			}
			
			file.retain();
			loadQueue.remove(i);
			
			// stop once the time budget for this pass is spent
			if (limitTime && System.currentTimeMillis() - now > 20) {
				return;
			}
		}
		
		// unload textures
		for (int i = unloadQueue.size() - 1; i >= 0; i--) {
			TextureFile file = ((TextureRegion)unloadQueue.get(i)).getFile();
			
			file.release();
			unloadQueue.remove(i);
			
			// The count reaches zero only after every retain has a matching release; then the GL
			// texture is deleted and the bind id is reset to -1.
			if (file.getRefCount() == 0) {
				TextureUtil.deleteTexture(file);
				uploadedCount--;
				dirty = true;
				file.invalidate();
			}
		}
	}
	
	public TextureFile createFile(Resource path) {
		return fileCache.createFile(path);
	}

	public TextureFile createSizedFile(Resource path, int wrappedWidth, int wrappedHeight) {
		return fileCache.createSizedFile(path, wrappedWidth, wrappedHeight);
	}

	public void addTexture(Texture texture) {
		if (cache.textures.containsKey(texture.getKey())) {
			Log.e("textureManger", "texture already in cache: " + texture.getKey());
		}
		else {
			cache.putTexture(texture);
		}
	}

	public void queueLoad(TextureRegion texture) {
		lock.lock();

		try {
			// a pending unload of the same texture cancels out instead of queueing a load
			int index = unloadQueue.indexOf(texture);
			
			if (index != -1) {
				unloadQueue.remove(index);
			}
			else {
				loadQueue.add(texture);
			}
		}
		finally {
			lock.unlock();
		}
	}

	public void addFile(TextureFile file) {
		fileCache.putFile(file);
	}

	public void loadTextures(String fileName, TextureGroup group) {
		ArrayList newTextures = TextureLoader.loadRegions(fileName);
		
		for (int i = 0, size = newTextures.size(); i < size; i++) {
			TextureRegion newTexture = (TextureRegion)newTextures.get(i);
			this.addTexture(newTexture);
			
			if (group != null) {
				group.addTexture(newTexture);
			}
		}
	}

	public void setLimitTime(boolean limit) {
		this.limitTime = limit;
	}

	public void loadTextures(String[] fileNames, TextureGroup group) {
		for (int i = 0; i < fileNames.length; i++) {
			loadTextures(fileNames[i], group);
		}
	}

	public boolean hasTexture(String textureUri) {
		return cache.textures.containsKey(textureUri);
	}

	public TextureRegion getRegion(String key) {
		return requireRegion(key); 
	}

	//TODO: consider time slicing
	public void update() {
		if (lock.tryLock()) {
			try {
				processQueues();
			}
			finally {
				lock.unlock();
			}
		}
	}
	
	public void queueUnload(TextureRegion texture) {
		lock.lock();
		
		try {
			// Mirror of queueLoad: a pending load of the same region is cancelled instead of
			// queueing an unload.
			int index = loadQueue.indexOf(texture);
			
			if (index != -1) {
				loadQueue.remove(index);
			}
			else {
				unloadQueue.add(texture);
			}
		}
		finally {
			lock.unlock();
		}
	}

	public TextureRegion requireRegion(String key) {
		Texture t = cache.getTexture(key);
		// A missing key is reported and null is returned; a key that maps to a group is reported
		// and then fails the cast.
		if (t == null || !(t instanceof TextureRegion)) {
			Logger.report(this, "can't get texture: " + key);
		}
		return (TextureRegion)t;
	}

	public boolean isLoadQueueEmpty() {
		return loadQueue.size() == 0;
	}

	public TextureFile getFile(String path) {
		return fileCache.getFile(path);
	}

	public void reloadAll() {
		lock.lock();

		try {
			// Runs under the lock so queue processing cannot change counts midway; only files with
			// a positive reference count are uploaded again, and files with count zero are left
			// untouched.
			for (Object o : fileCache.files.entrySet()) {
				TextureFile f = ((TextureFile)((Map.Entry) o).getValue());

				if (f.getRefCount() > 0) {
					f.upload();
				}
			}
		}
		finally {
			lock.unlock();
		}
	}

}
