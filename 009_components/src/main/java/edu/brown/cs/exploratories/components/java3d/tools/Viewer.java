/*
 * Declares a 3D viewer that owns a viewing subgraph, a replaceable dolly and stage, and accepts
 * extra scene content either as Java 3D branch groups or as Object3D instances. addBranchGraph and
 * addObject3D take the same arguments as the two add overloads.
 */
package edu.brown.cs.exploratories.components.java3d.tools;

import edu.brown.cs.exploratories.components.java3d.Object3D;
import edu.brown.cs.exploratories.components.java3d.stage.Stage;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.Dolly;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph;

import javax.media.j3d.BranchGroup;

public interface Viewer {

    public ViewingSubgraph getViewingSubgraph();
    public Dolly getDolly();
    public void setDolly(Dolly dolly);
    public Stage getStage();
    public void setStage(Stage stage);
    public void add(BranchGroup branchGroup);
    public void add(Object3D object3D);
    public void addBranchGraph(BranchGroup bg);
    public void addObject3D(Object3D object3D);

}
