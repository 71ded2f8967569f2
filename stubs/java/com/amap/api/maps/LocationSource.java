// Stand-in for the AMap SDK's LocationSource: a provider of the "my location" dot, activated by the map.
package com.amap.api.maps;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}
