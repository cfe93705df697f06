package app.util;

public class ActivityLauncher extends Navigator {
}
