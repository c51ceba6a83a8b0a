/*
 * Base for building types; the constructor stores buildingNo and throws IllegalArgumentException
 * for any value outside 1 to 3.
 */
package unnamed;

/**
 * Abstract building type.
 */
public abstract class  Building {

    protected int buildingNo;
    
     public Building(int buildingNo){
        if(buildingNo < 1 || buildingNo > 3){
            throw new IllegalArgumentException("BuildingNo musi byc 1-3");
        }
        this.buildingNo = buildingNo;
    }
    
    
    

}
