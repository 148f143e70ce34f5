// Stand-in for Google Play services' analytics hit builders (no registry reachable here serves it).
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
  public static class EventBuilder {
    private final Map<String, String> mFields = new LinkedHashMap<String, String>();

    public EventBuilder setCategory(String category) {
      // The real builder keys this "&ec"; this stub keys it "category".
      mFields.put("category", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      mFields.put("action", action);
      return this;
    }

    public EventBuilder setLabel(String label) {
      mFields.put("label", label);
      return this;
    }

    public Map<String, String> build() {
      return new LinkedHashMap<String, String>(mFields);
    }
  }
}
