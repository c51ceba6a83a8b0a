package pl.mk5.gdx.fireapp.reflection;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;

import java.lang.annotation.Annotation;

public class AnnotationFinder
{
    /**
     * Static helper only; the private constructor blocks instantiation.
     */
    private AnnotationFinder()
    {
    }

    /**
     * Returns the first annotation of the given type found on a member of the holder's class, or null.
     */
    public static <T extends Annotation> T find(Class<T> type, Object callbackHolder)
    {
        // A null callbackHolder throws at getClass(); with several matches, iteration order
        // decides which one is returned.
        for (Field field : ClassReflection.getDeclaredFields(callbackHolder.getClass()))
        {
            field.isAccessible();

            com.badlogic.gdx.utils.reflect.Annotation annotation = field.getDeclaredAnnotation(type);
            if (annotation != null)
            {
                return annotation.getAnnotation(type);
            }
        }

        return null;
    }
}
