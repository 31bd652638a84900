/*
 * Holds a map tile layer's settings, and copyFrom overwrites each field from another instance,
 * wrapping the source's URL formatter rather than assigning it.
 */
package com.sydedex.mapapi.map;

public class LayerPropertys{

    public String urlTemplate = "";

    public int maxZoom = 20;

    public int minZoom = 3;

    public boolean enabled = true;

    public boolean visible = true;

    public boolean transparent = false;

    public boolean loading = false;

    public boolean failed = false;

    public long expireTime = 0;

    public int cacheSize = -1;

    public String layerName = "";

    public UrlFormater urlFormater = null;

    final void copyFrom(LayerPropertys layerProperties)
    {
        this.urlTemplate = layerProperties.urlTemplate;
        this.maxZoom = layerProperties.maxZoom;
        this.minZoom = layerProperties.minZoom;
        this.enabled = layerProperties.enabled;
        this.visible = layerProperties.visible;
        this.transparent = layerProperties.transparent;
        this.loading = layerProperties.loading;
        this.failed = layerProperties.failed;
        this.expireTime = layerProperties.expireTime;
        this.cacheSize = layerProperties.cacheSize;
        this.layerName = layerProperties.layerName;
        // When the source has no formatter, this object keeps its current one instead of being
        // cleared.
        if (layerProperties.urlFormater != null)
        {
            final UrlFormater sourceFormater = layerProperties.urlFormater;
            // The wrapper calls the source's formatter object on every use, so both instances
            // share that object's behaviour.
            UrlFormater urlFormater1 = new UrlFormater() {
                public String formatUrl(LayerPropertys param)
                {
                    return sourceFormater.formatUrl(param);
                }
            };
            this.urlFormater = urlFormater1;
        }
    }
}
