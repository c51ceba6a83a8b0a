/*
 * Finds companion classes by naming convention and constructs them with libGDX reflection. Each
 * method splits the owner's class name into two parts and tries the first part plus .input. or
 * .seeders., the second part and a suffix. It then retries with "State" removed from the second
 * part. The first public constructor is called with the owner as its only argument. A missing
 * class or a ReflectionException yields null.
 */
package my.altenor.states;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import unnamed.ClassNameSplitter;
import unnamed.ValueHolder;

public class DynamicClass {
    // Looks up <package>.input.<Name>GestureListener, falling back to the name without "State"
    public static Object createGestureListener(AppState state) {
        String[] split = ClassNameSplitter.splitQualifiedName(state.getClass().toString());
        String aClass = split[1];
        String packageName = split[0];

        Class stateClass = null;
        try {
            stateClass = ClassReflection.forName(packageName + ".input." + aClass + "GestureListener");
        } catch (ReflectionException e) {
            try {
                // replace removes every occurrence, so a second part MenuState gives
                // MenuGestureListener; without any "State", the retry repeats the first name.
                stateClass = ClassReflection.forName(packageName + ".input." + aClass.replace("State", "") + "GestureListener");
            } catch (ReflectionException ex) {
                return null;
            }
        }

        // getConstructors has no defined order, so the target should declare a single public
        // constructor taking the state; with none, indexing throws ArrayIndexOutOfBoundsException.
        Constructor[] constructors = ClassReflection.getConstructors(stateClass);
        Object gestureListener;

        try {
            // A class that is not an AppGestureListener throws an uncaught ClassCastException
            // here. Exceptions inside the constructor arrive as ReflectionException and give null.
            gestureListener = (AppGestureListener)constructors[0].newInstance(state);
        } catch (ReflectionException e) {
            e.printStackTrace();
            return null;
        }

        return gestureListener;
    }

    // Looks up <package>.input.<Name>InputProcessor, falling back to the name without "State"
    public static Object createInputProcessor(AppState state) {
        String[] split = ClassNameSplitter.splitQualifiedName(state.getClass().toString());
        String aClass = split[1];
        String packageName = split[0];

        Class stateClass = null;
        try {
            stateClass = ClassReflection.forName(packageName + ".input." + aClass + "InputProcessor");
        } catch (ReflectionException e) {
            try {
                stateClass = ClassReflection.forName(packageName + ".input." + aClass.replace("State", "") + "InputProcessor");
            } catch (ReflectionException ex) {
                return null;
            }
        }

        Constructor[] constructors = ClassReflection.getConstructors(stateClass);
        Object inputProcessor;

        try {
            // Same contract as the gesture listener: a wrong type throws ClassCastException, and a
            // constructor failure returns null.
            inputProcessor = (AppInputProcessor)constructors[0].newInstance(state);
        } catch (ReflectionException e) {
            e.printStackTrace();
            return null;
        }

        return inputProcessor;
    }

    // Looks up <package>.seeders.<Name>Seeder, falling back to the name without "State"
    public static ValueHolder createRendererSeeder(AppRenderer renderer) {
        String[] split = ClassNameSplitter.splitQualifiedName(renderer.getClass().toString());
        String name = split[1];
        name = split[1];
        String packageName = split[0];

        Class iRendererSeeder = null;
        try {
            iRendererSeeder = ClassReflection.forName(packageName + ".seeders." + name + "Seeder");
        } catch (ReflectionException e) {
            try {
                iRendererSeeder = ClassReflection.forName(packageName + ".seeders." + name.replace("State", "") + "Seeder");
            } catch (ReflectionException ex) {
                return null;
            }
        }

        Constructor[] constructors = ClassReflection.getConstructors(iRendererSeeder);
        ValueHolder rendererSeeder;
        try {
            // The seeder receives the renderer, which is still inside its own constructor when
            // this runs.
            rendererSeeder = (ValueHolder)constructors[0].newInstance(renderer);
        } catch (ReflectionException e) {
            e.printStackTrace();
            return null;
        }

        return rendererSeeder;
    }
}
