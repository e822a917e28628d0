package com.quavitec.read.a03.shell.com.github.baby.owspace.model.entity;

import cn.bmob.v3.BmobUser;

/** The reading app's account, kept by the Bmob sign-in service. */
public class User extends BmobUser {
}
