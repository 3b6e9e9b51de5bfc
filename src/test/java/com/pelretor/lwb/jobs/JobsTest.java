package com.pelretor.lwb.jobs;

import com.pelretor.lwb.AppDriver;

import org.junit.After;
import org.junit.Before;

/** What every job test has: a driver against a fresh backend stand-in, closed after the test. */
abstract class JobsTest {
    AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.close();
    }
}
