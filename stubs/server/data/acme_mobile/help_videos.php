{"status":"0","image":"https://www.portal.example/images/help-popup.jpg",
 "thumbnail":[{"value":"https://www.portal.example/images/thumb-order.jpg"},{"value":"https://www.portal.example/images/thumb-guest.jpg"}],
 "title":[{"value":"How to place an order"},{"value":"How to register a guest"}],
 "url":[{"value":"https://videos.portal.example/place-order.mp4"},{"value":"https://videos.portal.example/register-guest.mp4"}]}
