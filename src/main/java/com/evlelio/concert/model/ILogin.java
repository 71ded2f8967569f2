/*
 * Contract for logging in with a uid and password, with the result reported through a
 * UserLoginUtil.LoginListener.
 */
package com.evlelio.concert.model;

import com.evlelio.utilstools.UserLoginUtil;

public interface ILogin {
void login(String uid,String pwd,UserLoginUtil.LoginListener listener);
}
