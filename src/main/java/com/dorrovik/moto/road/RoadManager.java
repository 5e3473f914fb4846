/*
 * Streams the road as a window of pooled segments laid end to end along y under roadGraph.
 * buildRoad loads one template per type, and reset lays four type-0 segments. Each time travel
 * passes distanceMark by 1968, update drops the oldest segment once the laid length exceeds 7872
 * and appends the next one. The next type is forcedType, or during a transition set by setNextType
 * the matching typePattern slot. Type-4 segments also place the entry and exit pieces and a copy
 * of the shadow node.
 */
package com.dorrovik.moto.road;

import com.dorrovik.moto.manager.ManagerHolder;
import com.telterel.mesh.loader.scene.SceneLoader;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;

import java.util.ArrayList;

public class RoadManager {
    /**
     * Types that advanceCycle visits in turn, wrapping after five.
     */
    private static final int[] cycleTypes = new int[] {0, 1, 2, 0, 3};
    public ArrayList pendingSegments;
    private int segmentOffset;
    private boolean enabled = true;
    private ArrayList segmentList = new ArrayList();
    private EntityNode shadowNode = null;
    private EntityNode[] sceneryNodes = new EntityNode[4];
    private RoadSegment entrySegment = null;
    private RoadSegment exitSegment = null;
    /**
     * Travel distance of the last step and the base y for new segments; reset sets it to 0, and
     * each step adds 1968.
     */
    private float distanceMark = -1968f;
    private float currentLength = 0f;
    private int segmentCount = 0;
    /**
     * Number of type-4 segments currently laid; the values 1 and 3 place the entry and exit
     * pieces, and the count indexes sceneryNodes.
     */
    private int gateCount = 0;
    /**
     * Is -1 while a transition pattern is being laid; otherwise it is the type used for every new
     * segment.
     */
    private int forcedType = 0;
    private int targetType = 0;
    private EntityNode roadGraph = new EntityNode("Road");
    public ArrayList activeSegments = new ArrayList();
    private SegmentPool segmentPool = new SegmentPool(this);
    int cycleIndex = 0;
    private int[] typePattern = new int[8];

    /**
     * Gives each named child's mesh a copy of its material and sets that copy's priority to frame;
     * every name must resolve to a child that holds a MeshEntity.
     */
    private void setNodeParams(int frame, EntityNode parent, String... childNames) {
        String[] names = childNames;
        int count = names.length;
        int index = 0;
        while(index < count) {
            String childName = names[index];
            EntityNode child = (EntityNode) parent.findChild(childName);
            MeshEntity entity = (MeshEntity) child.getEntity();
            entity.setMaterial(entity.getMaterial().copy());
            entity.getMaterial().setPriority(frame);
            ++index;
        }

    }

    private void appendSegment(int type) {
        RoadSegment segment = segmentPool.obtain(type, segmentList);
        // New segments start where the laid length ends: after reset, the first four sit at y = 0,
        // 1968.5, 3937 and 5905.5.
        segment.translate(0f, distanceMark + currentLength, 0f);
        if(segment.type == 4) {
            ++gateCount;
            if(gateCount == 1) {
                entrySegment.setTranslation(segment.getTranslation());
                if(!roadGraph.hasChild(entrySegment.getNode())) {
                    roadGraph.addChild(entrySegment.getNode());
                }
            }
            else if(gateCount == 3) {
                exitSegment.setTranslation(segment.getTranslation());
                if(!roadGraph.hasChild(exitSegment.getNode())) {
                    roadGraph.addChild(exitSegment.getNode());
                }

                // Sets the far plane to 3500 unless the current cycle type is 2, for which
                // advanceCycle set 5500.
                if(RoadManager.cycleTypes[cycleIndex] != 2) {
                    ManagerHolder.getGameManager().getSceneGraph().getRenderer().getCamera().setNearFar(-1f, 3500f);
                }
            }

            if(sceneryNodes[gateCount] == null) {
                sceneryNodes[gateCount] = shadowNode.copyNode();
            }

            EntityNode scenery = sceneryNodes[gateCount];
            if(!roadGraph.hasChild(scenery)) {
                roadGraph.addChild(scenery);
            }

            scenery.setTranslationVector(segment.getTranslation());
        }

        activeSegments.add(segment);
        roadGraph.addChild(segment.getNode());
        currentLength += segment.length;
        ++segmentCount;
    }

    // Uses the transition pattern only while forcedType is -1.
    private int nextType(int index) {
        int type;
        if(forcedType != -1) {
            type = forcedType;
        }
        else {
            type = typePattern[(segmentOffset + index) % typePattern.length];
        }

        return type;
    }

    private void appendNext() {
        this.appendSegment(nextType(segmentCount));
    }

    private void removeFirstSegment() {
        RoadSegment segment = (RoadSegment)activeSegments.remove(0);
        if(segment.type == 4) {
            --gateCount;
        }

        roadGraph.removeChild(segment.getNode());
        segmentPool.recycle(segment);
        currentLength -= segment.length;
        --segmentCount;
    }

    public EntityNode getRoadGraph() {
        return roadGraph;
    }

    // Schedules a transition: the current type, three type-4 segments, then the new type.
    public void setNextType(int type) {
        // Ignored while a transition is already being laid.
        if(forcedType != -1) {
            typePattern[0] = forcedType;
            typePattern[1] = 4;
            typePattern[2] = 4;
            typePattern[3] = 4;
            typePattern[4] = type;
            typePattern[5] = type;
            typePattern[6] = type;
            typePattern[7] = type;
            // Type 7 takes the place of a type-2 piece next to the type-4 run: the first slot when
            // leaving type 2, otherwise the fifth slot when entering it.
            if(forcedType == 2) {
                typePattern[0] = 7;
            }
            else if(type == 2) {
                typePattern[4] = 7;
            }

            // Offsetting by minus segmentCount makes the next appended segment read slot 0. With
            // four laid, the offset of -4 becomes -3 at the next step, one segment is dropped to
            // leave three, and nextType(3) reads index 0.
            segmentOffset = 0 - segmentCount;
            targetType = type;
            forcedType = -1;
        }

    }

    public void addSegment(EntityNode node) {
        RoadSegment segment = new RoadSegment(node);
        // type equals the template's index in segmentList, which SegmentPool.obtain uses to pick
        // the template to copy.
        segment.type = segmentList.size();
        if(node.name.equals("suidao_rukou")) {
            // The entry and exit pieces have zero length and are kept as separate copies that
            // appendSegment positions.
            segment.length = 0f;
            entrySegment = segment.copy();
        }
        else if(node.name.equals("suidao_chukou")) {
            segment.length = 0f;
            exitSegment = segment.copy();
        }
        else {
            segment.length = 1968.5f;
        }

        segmentList.add(segment);
    }

    public void buildRoad() {
        SceneLoader loader = SceneLoader.getInstance();
        loader.load(ResourceFactory.getInstance().create("Models/scene.data"));
        EntityNode node = loader.getNode("xiaozhen");
        // The order of adding fixes the type numbers: 0 to 4 for the first five nodes, 5 and 6 for
        // the zero-length entry and exit pieces, and 7 for the last; cycleTypes and typePattern
        // depend on this.
        setNodeParams(42, node, new String[] {"xiaozhen_gelidai_R", "xiaozhen_gelidai_L"});
        addSegment(node);
        node = loader.getNode("senlin");
        setNodeParams(42, node, new String[] {"Object176", "gelidai_liang02"});
        addSegment(node);
        node = loader.getNode("daqiao");
        setNodeParams(42, node, new String[] {"gelidun_L03", "gelidun_L06"});
        addSegment(node);
        node = loader.getNode("xuedi");
        setNodeParams(42, node, new String[] {"gelidai_L", "gelidai_R"});
        addSegment(node);
        node = loader.getNode("suidao");
        setNodeParams(42, node, new String[] {"Object98", "Object97"});
        addSegment(node);
        node = loader.getNode("suidao_rukou");
        addSegment(node);
        node = loader.getNode("suidao_chukou");
        addSegment(node);
        node = loader.getNode("qiaodun");
        setNodeParams(42, node, new String[] {"gelidun_L04", "gelidun_L05"});
        addSegment(node);
        EntityNode shadow = loader.getNode("dengxiang");
        setShadowNode(shadow);
    }

    public void setShadowNode(EntityNode node) {
        // Wrapped under a fresh node so that appendSegment can copyNode it once per gate position.
        shadowNode = new EntityNode();
        shadowNode.addChild(node);
    }

    public void update() {
        if((pendingSegments != null) && (pendingSegments.size() != 0)) {
            int index = 0;
            while(index < pendingSegments.size()) {
                if(!roadGraph.hasChild((((RoadSegment)pendingSegments.get(index))).getNode())) {
                    roadGraph.addChild((((RoadSegment)pendingSegments.get(index))).getNode());
                }

                ++index;
            }
        }

        if(ManagerHolder.travelDistance - distanceMark >= 1968f) {
            ++segmentOffset;
            distanceMark += 1968f;
            // Four segments of 1968.5 total 7874, which is more than 7872, so in steady state each
            // step drops one segment and adds one, keeping four laid.
            if(currentLength > 7872f) {
                removeFirstSegment();
            }

            appendSegment(nextType(segmentCount));
        }

        // Once all eight pattern slots have been laid, the target type becomes the forced type and
        // the transition ends.
        if((forcedType == -1) && (segmentOffset + segmentCount >= typePattern.length)) {
            forcedType = targetType;
        }

    }

    public void reset() {
        segmentOffset = 0;
        distanceMark = 0f;
        forcedType = 0;
        cycleIndex = 0;
        int size = activeSegments.size();
        int index = 0;
        while(index < size) {
            RoadSegment segment = (RoadSegment)activeSegments.get(index);
            segmentPool.recycle(segment);
            ++index;
        }

        activeSegments.clear();
        // This also detaches the entry, exit and scenery nodes; appendSegment re-adds them when
        // needed.
        roadGraph.removeAllChildren();
        roadGraph.setTranslation(0f, -6f, 0f);
        currentLength = 0f;
        segmentCount = 0;
        gateCount = 0;
        int count = 0;
        while(count < 4) {
            appendNext();
            ++count;
        }

    }

    /**
     * Steps to the next cycleTypes entry, wrapping from 4 to 0, and schedules a transition to it.
     * If a transition is already running, the index still advances but no new pattern is set.
     */
    public void advanceCycle() {
        ++cycleIndex;
        cycleIndex %= 5;
        setNextType(RoadManager.cycleTypes[cycleIndex]);
        if(RoadManager.cycleTypes[cycleIndex] == 2) {
            ManagerHolder.getGameManager().getSceneGraph().getRenderer().getCamera().setNearFar(-1f, 5500f);
        }

    }
}
