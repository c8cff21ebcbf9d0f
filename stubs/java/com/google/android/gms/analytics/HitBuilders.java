// Stand-in for the Google Analytics library, which no registry here serves: only the members this
// app calls. The builders keep nothing and build empty hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class EventBuilder {

        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class ExceptionBuilder {

        public ExceptionBuilder setDescription(String description) {
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
