package di;

/** Resolves a class written by name: it loads the class, without initialising it, and gives back its runtime name. */
public final class ClassResolver {
    private ClassResolver() {}

    public static Object load(String className) {
        try {
            return Class.forName(className, false, ClassResolver.class.getClassLoader()).getName();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No class " + className, e);
        }
    }
}
