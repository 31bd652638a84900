// The page side of the app's bridge: cordova.exec(success, fail, service, action, args) reaches
// the plugin the app registers for the service; its answer comes back through callbackFromNative.
window.cordova = {
    callbackId: 0,
    callbacks: {},
    exec: function (success, fail, service, action, args) {
        var id = service + cordova.callbackId++;
        cordova.callbacks[id] = {success: success, fail: fail};
        _cordovaNative.exec(service, action, id, JSON.stringify(args || []));
    },
    callbackFromNative: function (id, ok, message) {
        var callback = cordova.callbacks[id];
        delete cordova.callbacks[id];
        var handler = callback && (ok ? callback.success : callback.fail);
        if (handler) {
            handler(message);
        }
    }
};
