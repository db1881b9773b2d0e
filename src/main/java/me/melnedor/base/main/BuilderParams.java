package me.melnedor.base.main;

// Marker parameter of the component and builder constructors.
public class BuilderParams {

    /**
     * Carries no state. Every caller shown passes null, so no code may read anything from it.
     */
    public BuilderParams(){

    }

}
