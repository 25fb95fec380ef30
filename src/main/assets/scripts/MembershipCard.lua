local screen = ...

return screenHandlers(screen, "MembershipCard", {
  Resume = function() screen:setUserDetails(App.member or {}) end,
})
