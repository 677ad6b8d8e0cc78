/*
 * Generic class holding one private callback field of type T, with no methods; the presenters here
 * don't extend it.
 */
package net.dorlazo.smartbike.network.presenter;

public class BasePresenter<T> {

    private T callback;

}
