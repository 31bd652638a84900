package com.sydedex.mapapi.map;

/**
 * Declares no methods; ItemizedOverlay only stores an instance of it in its focus listener field.
 */
public interface ItemizedOverlay$OnFocusChangeListener{

}
