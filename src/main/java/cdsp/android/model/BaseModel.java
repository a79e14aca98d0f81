/*
 * Empty base type that bounds the model parameter of BasePresenter.
 */
package cdsp.android.model;

public abstract class BaseModel {
}
