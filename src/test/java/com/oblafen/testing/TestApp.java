package com.oblafen.testing;

import com.oblafen.app.BaseApp;

/** The application for tests of the non-UI code. */
public class TestApp extends BaseApp {
}
