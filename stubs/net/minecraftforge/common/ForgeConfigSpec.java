// Stand-in for the loader's config spec: each value answers its default until the host sets one
// within its range.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder push(String path) { return this; }
        public Builder comment(String comment) { return this; }
        public Builder pop() { return this; }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue, min, max);
        }
    }

    public static class IntValue {
        private final int defaultValue, min, max;
        private Integer value;

        IntValue(int defaultValue, int min, int max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        public Integer get() { return value != null && value >= min && value <= max ? value : defaultValue; }

        /** The host's way of setting the value; null sets it back to the default. */
        public void set(Integer value) { this.value = value; }
    }
}
