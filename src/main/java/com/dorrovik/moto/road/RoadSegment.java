/*
 * Pairs a scene node with the segment's length along the road and its type index. RoadManager uses
 * these to lay segments end to end, and SegmentPool uses the type to return each one to the right
 * bucket. The node constructor parents the loaded node under a fresh node, so translations move
 * the wrapper.
 */
package com.dorrovik.moto.road;

import com.telterel.math.MathPool;
import com.telterel.scene.EntityNode;

public class RoadSegment implements Cloneable {
        protected EntityNode node;
        protected float length;
        protected int type;

        public RoadSegment() {
            super();
        }

        public RoadSegment(EntityNode n) {
            super();
            if(this.node == null) {
                this.node = new EntityNode();
            }

            this.node.addChild(n);
        }

        public EntityNode getNode() {
            return this.node;
        }

        public void translate(float x, float y, float z) {
            this.node.setTranslation(x, y, z);
        }

        public void setTranslation(MathPool m) {
            this.node.setTranslationVector(m);
        }

        public MathPool getTranslation() {
            return this.node.getTranslation();
        }

        public RoadSegment copy() {
            RoadSegment copy = null;
            try {
                copy = (RoadSegment)super.clone();
                // clone copies length and type, and replacing node gives the copy its own scene
                // node.
                copy.node = this.node.copyNode();
                return copy;
            }
            catch(CloneNotSupportedException e) {
                e.printStackTrace();
                return copy;
            }
        }

        @Override
        public Object clone() {
            // Delegates to copy so that cloning also gives a separate node.
            return this.copy();
        }
}
