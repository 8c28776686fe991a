package permission;

/**
 * A permission request in progress: its key, the permissions asked for and the callback.
 */
public class RequestBean {
    public String key;
    /**
     * The caller's array is kept as given, so the caller's later changes show here.
     */
    public String[] permissions;
    public PermissionCallback callback;

    public RequestBean(String key, String[] permissions, PermissionCallback callback) {
        this.key = key;
        this.permissions = permissions;
        this.callback = callback;
    }

    public PermissionCallback getCallback() {
        return callback;
    }
}
