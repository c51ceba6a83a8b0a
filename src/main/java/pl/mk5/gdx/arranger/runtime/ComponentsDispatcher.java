/*
 * Creates components on an entity from their fully qualified class names and fills their fields by
 * reflection from JSON values, turning numbers into floats.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.Component;
import com.artemis.utils.reflect.ReflectionException;
import com.artemis.utils.reflect.ClassReflection;
import com.artemis.utils.reflect.Field;
import com.artemis.World;
import com.badlogic.gdx.Gdx;

import java.math.BigDecimal;
import java.util.Map;

class ComponentsDispatcher {

    void apply(int entity, World world, ComponentStamp[] components) {
        Component component;
        try {
            for (ComponentStamp componentStamp : components) {
                // ClassReflection.forName fails on an unknown class name. Because the try wraps
                // the whole loop, the catch logs the failure and skips every remaining component
                // in the array.
                component = world.getMapper(ClassReflection.forName(componentStamp.component)).create(entity);
                if (componentStamp.fields != null) {
                    Object value;
                    for (Map.Entry<String, Object> entry : componentStamp.fields.entrySet()) {
                        // An unknown field name also throws. Fields already set stay set, and the
                        // rest of this component and all later components are skipped.
                        Field field = ClassReflection.getField(component.getClass(), entry.getKey());
                        // numeric values from JSON are stored as floats
                        if (entry.getValue().getClass() == BigDecimal.class) {
                            field.set(component, ((BigDecimal) entry.getValue()).floatValue());
                        } else {
                            value = entry.getValue();
                            // Gson gives untyped JSON numbers as Double, so this branch covers
                            // typical input: 3 becomes 3.0f. Strings, booleans and other types are
                            // set as they are, so the field must accept them.
                            if (value instanceof Double) {
                                value = ((Double) value).floatValue();
                            } else if (value instanceof Long) {
                                value = ((Long) value).floatValue();
                            }
                            field.set(component, value);
                        }
                    }
                }
            }
        } catch (ReflectionException e) {
            Gdx.app.log(ComponentsDispatcher.class.getSimpleName(), e.getLocalizedMessage(), e);
        }
    }

}
