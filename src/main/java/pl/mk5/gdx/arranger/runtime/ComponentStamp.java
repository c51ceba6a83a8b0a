/*
 * JSON entry that names a component class and the field values to set on it.
 */
package pl.mk5.gdx.arranger.runtime;

import java.util.Map;

class ComponentStamp {

    public String component;
    public Map<String, Object> fields;

}
