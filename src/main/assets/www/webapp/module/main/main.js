// { "framework": "Vue" }
// The main page of the bundle (business key weex:main.main): a plain page with its title.
new Vue({
  el: '#root',
  render: function (h) {
    return h('div', [h('text', '首页')]);
  }
});
