/*
 * Empty interface declaring no methods; none of the callback interfaces here extend it.
 */
package net.dorlazo.smartbike.network.callBack;

public interface BaseCallBack {

}
