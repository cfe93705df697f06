// Stand-in for the Flutter engine: the channel to Dart code; nothing runs on the other side, so no message comes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
