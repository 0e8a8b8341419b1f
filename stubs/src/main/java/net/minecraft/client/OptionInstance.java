/* Stand-in for Minecraft's OptionInstance: one option's value, saved under its name. */
package net.minecraft.client;

public class OptionInstance<T> {
    private final String name;
    private T value;

    public OptionInstance(String name, T initial) {
        this.name = name;
        this.value = initial;
    }

    public T get() { return value; }
    public void set(T value) { this.value = value; }
    public String getName() { return name; }

    /** The value written to options.txt. */
    String serialize() { return String.valueOf(value instanceof Enum<?> e ? e.name().toLowerCase() : value); }

    /** Reads a value of the same type as the current one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void deserialize(String s) {
        Object v = value;
        if (v instanceof Integer) value = (T) Integer.valueOf(s);
        else if (v instanceof Double) value = (T) Double.valueOf(s);
        else if (v instanceof Boolean) value = (T) Boolean.valueOf(s);
        else if (v instanceof Enum<?> e) value = (T) Enum.valueOf((Class) e.getDeclaringClass(), s.toUpperCase());
    }
}
