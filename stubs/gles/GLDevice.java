// Stand-in for the OpenGL ES 1.x device (GL10/GL11): draws nothing, hands out fresh ids, answers GL_NO_ERROR and zeros.
package gles;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLDevice implements InvocationHandler {
	private int nextId = 1;

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
				new Class[] { GL10.class, GL11.class }, new GLDevice());
	}

	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("equals")) {
			return proxy == args[0];
		} else if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		} else if (name.equals("toString")) {
			return "GLDevice";
		}
		if (args != null && (name.startsWith("glGen") || name.startsWith("glGet"))) {
			int count = name.startsWith("glGen") ? (Integer) args[0] : 1;
			for (int i = 0; i < args.length; i++) {
				if (args[i] instanceof int[]) {
					int[] out = (int[]) args[i];
					int offset = (Integer) args[i + 1];
					for (int j = 0; j < count; j++) {
						// glGet* fills a single zero here, whereas real GL writes the queried
						// state, four values for GL_VIEWPORT.
						out[offset + j] = name.startsWith("glGen") ? nextId++ : 0;
					}
				} else if (args[i] instanceof IntBuffer) {
					IntBuffer out = (IntBuffer) args[i];
					for (int j = 0; j < count; j++) {
						out.put(out.position() + j, name.startsWith("glGen") ? nextId++ : 0);
					}
				}
			}
		}
		Class type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		} else if (type == float.class) {
			return 0f;
		}
		// glGetString gives null here; a current real GL context returns a string.
		return null;
	}
}
