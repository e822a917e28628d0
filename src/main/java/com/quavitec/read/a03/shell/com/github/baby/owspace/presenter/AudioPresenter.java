package com.quavitec.read.a03.shell.com.github.baby.owspace.presenter;

/** The audio screen's presenter; AudioDetailActivity receives it through AudioDetailActivityInjector. */
public class AudioPresenter {
}
