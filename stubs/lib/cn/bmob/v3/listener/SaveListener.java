/* Stand-in for the Bmob SDK's callback (cn.bmob.v3): the result, or null and the error. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
