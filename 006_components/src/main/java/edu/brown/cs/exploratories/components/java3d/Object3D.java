package edu.brown.cs.exploratories.components.java3d;

import edu.brown.cs.exploratories.components.util.BeanBase;

import java.io.Externalizable;

import javax.media.j3d.BranchGroup;

/**
 * A bean that owns a Java3D subgraph; the subgraph hangs under its root BranchGroup.
 */
public interface Object3D extends BeanBase, Externalizable {

    BranchGroup getRoot();
}
