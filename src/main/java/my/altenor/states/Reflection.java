/*
 * Builds the components that a state or renderer declares through annotations. Each create method
 * finds the annotation on the object's class, takes its value() class, and calls that class's
 * first public constructor with the object as the only argument. A missing annotation throws
 * IllegalArgumentException. A ReflectionException, including a failure inside the constructor, is
 * printed and gives null. AppState calls createRenderer and createController for every state and
 * the input methods only when their annotation is present; AppRenderer calls createRendererSeeder.
 */
package my.altenor.states;

import com.badlogic.gdx.utils.reflect.Annotation;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import unnamed.ControllerBinding;
import unnamed.BindGestureListener;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.RendererSeederBinding;

public class Reflection {
    public static Object createController(Object state) {
        // Required for every AppState, because AppState's constructor calls this unconditionally.
        Annotation annotation = findAnnotation(state, ControllerBinding.class);
        if (annotation == null)
            throw new IllegalArgumentException("Object must declare HasController annotation");

        ControllerBinding applyController = (ControllerBinding)annotation.getAnnotation(ControllerBinding.class);
        Class<?> controllerClass = applyController.value();
        // Only the first public constructor is used and the order is not defined, so the bound
        // class should have exactly one, taking the owner. Having none throws
        // ArrayIndexOutOfBoundsException.
        Constructor[] constructors = ClassReflection.getConstructors(controllerClass);
        Object controller = null;
        try {
            // AppState stores the null result on failure and then skips render and update for that
            // state.
            controller = constructors[0].newInstance(state);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }

        return controller;
    }

    public static Object createGestureListener(Object state) {
        Annotation annotation = findAnnotation(state, BindGestureListener.class);
        if (annotation == null)
            throw new IllegalArgumentException("Object must declare HasGestureListener annotation");

        BindGestureListener applyController = (BindGestureListener)annotation.getAnnotation(BindGestureListener.class);
        Class<?> controllerClass = applyController.value();
        Constructor[] constructors = ClassReflection.getConstructors(controllerClass);
        Object controller = null;
        try {
            // AppState casts the result to AppGestureListener and wraps it in a GestureDetector.
            controller = constructors[0].newInstance(state);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }

        return controller;
    }

    public static Object createInputProcessor(Object state) {
        Annotation annotation = findAnnotation(state, InputProcessorBinding.class);
        if (annotation == null)
            throw new IllegalArgumentException("Object must declare HasInputProcessor annotation");

        InputProcessorBinding applyController = (InputProcessorBinding)annotation.getAnnotation(InputProcessorBinding.class);
        Class<?> controllerClass = applyController.value();
        Constructor[] constructors = ClassReflection.getConstructors(controllerClass);
        Object controller = null;
        try {
            // AppState casts the result to AppInputProcessor; a mismatched type throws
            // ClassCastException there.
            controller = constructors[0].newInstance(state);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }

        return controller;
    }

    public static Object createRenderer(Object state) {
        Annotation annotation = findAnnotation(state, RenderWith.class);
        if (annotation == null)
            throw new IllegalArgumentException("Object must declare HasRenderer annotation");

        RenderWith applyRenderer = (RenderWith)annotation.getAnnotation(RenderWith.class);
        Class<?> rendererClass = applyRenderer.value();
        Constructor[] constructors = ClassReflection.getConstructors(rendererClass);
        Object renderer = null;
        try {
            // Runs the renderer's constructor, which may itself call createRendererSeeder before
            // this returns.
            renderer = constructors[0].newInstance(state);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }

        return renderer;
    }

    public static Object createRendererSeeder(Object renderer) {
        Annotation annotation = findAnnotation(renderer, RendererSeederBinding.class);
        if (annotation == null)
            throw new IllegalArgumentException("Object must declare HasRendererSeeder annotation");

        RendererSeederBinding applyRendererSeeder = (RendererSeederBinding)annotation.getAnnotation(RendererSeederBinding.class);
        Class<?> rendererClass = applyRendererSeeder.value();
        Constructor[] constructors = ClassReflection.getConstructors(rendererClass);
        Object rendererSeeder = null;
        try {
            // The seeder receives a renderer whose constructor has not finished.
            rendererSeeder = constructors[0].newInstance(renderer);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }

        return rendererSeeder;
    }

    /**
     * Scans the class's annotations in order, comparing annotation types by identity, and returns
     * the first match or null.
     */
    public static Annotation findAnnotation(Object object, Class<?> type) {
        Annotation[] annotations = ClassReflection.getAnnotations(object.getClass());
        for (Annotation annotation : annotations) {
            if (annotation.getAnnotationType() == type)
                return annotation;
        }

        return null;
    }
}
