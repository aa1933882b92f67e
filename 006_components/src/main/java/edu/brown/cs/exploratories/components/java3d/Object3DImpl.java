package edu.brown.cs.exploratories.components.java3d;

import edu.brown.cs.exploratories.components.util.BeanBaseImpl;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.media.j3d.BranchGroup;

/**
 * Creates the root BranchGroup and adds no children of its own: subclasses build their subgraph
 * under it. The root is not serialized; the public no-argument constructor makes a new one.
 */
public class Object3DImpl extends BeanBaseImpl implements Object3D {

    private transient BranchGroup root;

    public Object3DImpl() {
        root = new BranchGroup();
    }

    public BranchGroup getRoot() {
        return root;
    }

    /**
     * The root holds no state of its own to write; subclasses write theirs after calling this.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    }
}
