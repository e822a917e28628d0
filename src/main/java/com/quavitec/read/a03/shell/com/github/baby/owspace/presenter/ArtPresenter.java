package com.quavitec.read.a03.shell.com.github.baby.owspace.presenter;

/** The article screen's presenter; ArtActivity receives it through ArtActivityInjector. */
public class ArtPresenter {
}
