/*
 * Keeps a 2D affine transform in six fields, identity by default, and edits it in place, returning
 * this for chaining. translate, rotate and scale add their step on the input side, so points meet
 * it before the existing mapping, while multiply puts t after it.
 */
package engine.geom.transform;

import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.util.ObjectPool;

/*
 * 2D affine transform: x' = a*x + c*y + tx, y' = b*x + d*y + ty
 */
public class Transform2D {

	public static final ObjectPool POOL = new ObjectPool() {
		public Object create() {
			return new Transform2D();
		}
	};

	public float a = 1f, b, c, d = 1f, tx, ty;

	public Transform2D identity() {
		return set(1f, 0f, 0f, 1f, 0f, 0f);
	}

	public Transform2D set(Transform2D t) {
		return set(t.a, t.b, t.c, t.d, t.tx, t.ty);
	}

	private Transform2D set(float a, float b, float c, float d, float tx, float ty) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.tx = tx;
		this.ty = ty;
		return this;
	}

	public Transform2D copy() {
		return new Transform2D().set(this);
	}

	/*
	 * Translate before this transform
	 */
	public Transform2D translate(float x, float y) {
		// Example: with a = d = 2, translate(3, 0) raises tx by 6, because the shift is taken
		// before the scaling.
		tx += a * x + c * y;
		ty += b * x + d * y;
		return this;
	}

	/*
	 * Rotate counterclockwise before this transform
	 */
	public Transform2D rotate(float radians) {
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		return set(a * cos + c * sin, b * cos + d * sin, c * cos - a * sin, d * cos - b * sin, tx, ty);
	}

	/*
	 * Scale before this transform
	 */
	public Transform2D scale(float sx, float sy) {
		return set(a * sx, b * sx, c * sy, d * sy, tx, ty);
	}

	/*
	 * This transform followed by t
	 */
	public Transform2D multiply(Transform2D t) {
		return set(a * t.a + b * t.c, a * t.b + b * t.d, c * t.a + d * t.c, c * t.b + d * t.d,
				tx * t.a + ty * t.c + t.tx, tx * t.b + ty * t.d + t.ty);
	}

	public Transform2D invert(Transform2D out) {
		// det holds the reciprocal of the determinant; when a*d - b*c is 0 it is infinite and out
		// gets infinite or NaN entries.
		float det = 1f / (a * d - b * c);
		return out.set(det * d, -det * b, -det * c, det * a, det * (c * ty - d * tx), det * (b * tx - a * ty));
	}

	public void apply(Vec2 in, Vec2 out) {
		// Both coordinates are computed before out.set, so in and out may be the same vector,
		// which apply(Rect) relies on.
		out.set(a * in.x + c * in.y + tx, b * in.x + d * in.y + ty);
	}

	/*
	 * Bounding rect of the transformed rect
	 */
	public void apply(Rect in, Rect out) {
		Vec2 p = Vec2.obtain();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			// Corner i takes max x when odd and max y when i >= 2. Example: after rotate(π/2) on
			// identity, min (0,0) max (2,1) gives origin (-1,0), size 1 by 2.
			p.set(i % 2 == 0 ? in.getMinX() : in.getMaxX(), i < 2 ? in.getMinY() : in.getMaxY());
			apply(p, p);
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		Vec2.release(p);
		out.set(minX, minY, maxX - minX, maxY - minY);
	}
}
