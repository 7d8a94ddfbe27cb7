{"status":"0","data":[{"image":"https://www.portal.example/images/banner/festive-offer.jpg"},{"image":"https://www.portal.example/images/banner/training-week.jpg"}]}
