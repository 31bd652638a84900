(function () {
    if (window.PDL) {
        return;
    }
    var callbacks = {};
    var seq = 0;
    window.PDL = {
        exec: function (service, action, args, success, fail) {
            var id = 'pdl' + (++seq);
            callbacks[id] = {success: success, fail: fail};
            args = args || {};
            args.callbackID = id;
            window.PDLNative.processJSAPIRequest(service + '.' + action, JSON.stringify(args));
        },
        callbackFromNative: function (id, ok, value) {
            var callback = callbacks[id];
            delete callbacks[id];
            var f = callback && (ok ? callback.success : callback.fail);
            if (f) {
                f(value);
            }
        }
    };
})();
