package example;

import host.mixin.MixinHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The example host's start: boots Mixin before any mixin target loads, then hands standard input to the console. */
public final class Main {
    public static void main(String[] args) throws Exception {
        MixinHost.boot();
        Console.run(new BufferedReader(new InputStreamReader(System.in)));
    }
}
