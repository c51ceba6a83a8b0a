/*
 * Top-level JSON shape: world size, stamps, and components shared by all stamps.
 */
package pl.mk5.gdx.arranger.runtime;

public class ArrangerData {

    public Size world;
    public Stamp[] objects;
    public ComponentStamp[] components;

}
