/*
 * Joins two UrlFormater objects; formatUrl returns what the second one gives for the same three
 * arguments.
 */
package com.sydedex.mapapi.map;

class UrlFormater$1 extends UrlFormater
{

    @Override
    public final String formatUrl(int i, int j, int k)
    {
        return second.formatUrl(i, j, k);
    }

    final UrlFormater first;
    final UrlFormater second;

    UrlFormater$1(UrlFormater urlformater, UrlFormater urlformater1)
    {
        super();
        first = urlformater;
        second = urlformater1;
    }
}
