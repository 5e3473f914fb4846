package com.telterel.k.node;

import com.telterel.math.Color;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween bridge for SceneNode; type codes 1 to 10 must mean the same in getValues, setValues and
 * every caller.
 */
public class PropertyAccessor implements TweenAccessor<SceneNode> {

	@Override
	public int getValues(SceneNode target, int tweenType, float[] out) {
		// Returns how many slots of out were filled, 1 to 3, so out must hold at least 3 values
		// for the colour type.
		int length = 1;
		switch (tweenType) {
			case 1: // position x
				out[0] = target.getPosition().x;
				break;
			case 2: // position y
				out[0] = target.getPosition().y;
				break;
			case 3: // position x and y
				out[0] = target.getPosition().x;
				out[1] = target.getPosition().y;
				length =2;
				break;
			case 4: // scale x
				out[0] = target.getScale().x;
				break;
			case 5: // scale y
				out[0] = target.getScale().y;
				break;
			case 6: // scale x and y
				out[0] = target.getScale().x;
				out[1] = target.getScale().y;
				length =2;
				break;
			// Reads x only; setUniformScale then writes the tweened value to both axes.
			case 7: // uniform scale
				out[0] = target.getScale().x;
				break;
			case 8: // rotation
				out[0] = target.getRotation();
				break;
			case 9: // color rgb
				out[0] = target.getColor().red;
				out[1] = target.getColor().green;
				out[2] = target.getColor().blue;
				length =3;
				break;
			case 10: // alpha
				out[0] = target.getAlpha();
				break;
			default:
				// Unknown types report -1 values when assertions are off.
				assert false; 
				length = -1;
		}
		return length;
	}

	@Override
	public void setValues(SceneNode target, int tweenType, float[] values) {
		switch (tweenType) {
			case 1: // position x
				target.setPositionX(values[0]);
				break;
			case 2: // position y
				target.setPositionY(values[0]);
				break;
			case 3: // position x and y
				target.setPosition(values[0], values[1]);
				break;
			case 4: // scale x
				target.setScaleX(values[0]);
				break;
			case 5: // scale y
				target.setScaleY(values[0]);
				break;
			case 6: // scale x and y
				target.setScale(values[0], values[1]);
				break;
			case 7: // uniform scale
				target.setUniformScale(values[0]);
				break;
			case 8: // rotation
				target.setRotation(values[0]);
				break;
			case 9: // color rgb
				Color color = target.getColor();
				// Alpha is forced to 1 here, so an rgb tween resets alpha on every step; use type
				// 10 for alpha.
				if (color==null) {
					color = new Color();
				}
				color.set(values[0], values[1], values[2], 1.0f);
				target.setColor(color);
				break;
			case 10: // alpha
				target.setAlpha(values[0]);
				break;
			default: 
				assert false;
		}
	}

}
