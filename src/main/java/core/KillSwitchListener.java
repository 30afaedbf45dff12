package core;

/** The kill switch screen registers as this; nothing calls it yet. */
public interface KillSwitchListener {
}
