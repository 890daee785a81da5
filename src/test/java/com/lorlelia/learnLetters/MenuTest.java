package com.lorlelia.learnLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;

public class MenuTest extends AppTest {
    @Test
    public void smoke() {
        com.lorlelia.learnLetters.English.MainActivity2 menu = start(com.lorlelia.learnLetters.English.MainActivity2.class);
        tap(menu, R.id.img1);
        assertNull(next(menu));
        idle(1000);
        tap(menu, R.id.img1);
        Intent i = next(menu);
        assertEquals(Rate.class.getName(), i.getComponent().getClassName());
    }
}
